/*
 * Implements IPushClient on the HMSAgent wrapper. initContext must run first: it matches HMS debug
 * logging to PriveviaLog, keeps the application context and initialises HMSAgent. Every other
 * method starts asynchronous HMSAgent calls whose handlers mostly just log the return code. The
 * token itself arrives in HMSPushReceiver.onToken, which caches it in PriveviaPushCache, and
 * unRegister reads it back from there. Only a failed token request is reported to PriveviaRepeater
 * from this class.
 */
package cn.com.privevia.huaweipush;

import android.app.Application;
import android.content.Context;

import cn.com.privevia.huaweipush.common.HMSAgentLog;
import cn.com.privevia.huaweipush.push.handler.DeleteTagHandler;
import cn.com.privevia.huaweipush.push.handler.DeleteTokenHandler;
import cn.com.privevia.huaweipush.push.handler.EnableReceiveNormalMsgHandler;
import cn.com.privevia.huaweipush.push.handler.EnableReceiveNotifyMsgHandler;
import cn.com.privevia.huaweipush.push.handler.GetPushStateHandler;
import cn.com.privevia.huaweipush.push.handler.GetTokenHandler;
import cn.com.privevia.huaweipush.push.handler.SetTagHandler;
import cn.com.privevia.pushcore.PriveviaRepeater;
import cn.com.privevia.pushcore.cache.PriveviaPushCache;
import cn.com.privevia.pushcore.core.IPushClient;
import cn.com.privevia.pushcore.log.PriveviaLog;

public class HMSPushClient implements IPushClient {
    private static final String TAG = "HMSPushClient";
    private Context mContext;

    @Override
    public void initContext(Application application) {
        // HMSAgentLog debug output follows the same switch as PriveviaLog.
        if(PriveviaLog.isPrintLog()){
            HMSAgentLog.setIsDebug(true);
        }else{
            HMSAgentLog.setIsDebug(false);
        }
        this.mContext = application.getApplicationContext();
        // HMSAgent.init is given the Application itself, while mContext holds its application
        // context.
        HMSAgent.init(application);
    }

    @Override
    public void register() {
        HMSAgent.Push.getToken(new GetTokenHandler() {
            @Override
            public void onResult(int rtnCode) {
                PriveviaLog.d("get token: end" + " code=" + rtnCode);
                // Only failure is reported here: any nonzero rtnCode sends command 2021 with 400.
                // A 0 sends nothing, because success is reported with the token from
                // HMSPushReceiver.onToken.
                if (rtnCode != 0) {
                    PriveviaRepeater.transmitCommandResult(mContext, 2021, 400, null, null, null);
                }
            }
        });
        //查询当前push能力是否开启
        HMSAgent.Push.getPushState(new GetPushStateHandler() {
            @Override
            public void onResult(int rtnCode) {
                // The code is only logged; nothing is sent on.
                PriveviaLog.d("get Pushstate:" + " end" + " code=" + rtnCode);
            }
        });
    }

    @Override
    public void unRegister() {
        // Uses the token cached by HMSPushReceiver.onToken; the three calls in this method are
        // issued without waiting for each other.
        HMSAgent.Push.deleteToken(PriveviaPushCache.getToken(mContext), new DeleteTokenHandler() {
            @Override
            public void onResult(int rtnCode) {
                PriveviaLog.d("deleteToken:" + "end" + " code=" + rtnCode);
            }
        });
        // Turning off both message switches undoes what HMSPushReceiver.onToken turns on.
        HMSAgent.Push.enableReceiveNormalMsg(false, new EnableReceiveNormalMsgHandler() {
            @Override
            public void onResult(int rtnCode) {
                PriveviaLog.d("enableReceiveNormalMsg:" + "end" + " code=" + rtnCode);
            }
        });
        HMSAgent.Push.enableReceiveNotifyMsg(false, new EnableReceiveNotifyMsgHandler() {
            @Override
            public void onResult(int rtnCode) {
                PriveviaLog.d("enableReceiveNotifyMsg:" + "end" + " code=" + rtnCode);
            }
        });
    }

    @Override
    public void bindAlias(String alias) {

    }

    @Override
    public void unBindAlias(String alias) {

    }

    @Override
    public void addTag(String tag) {
        // Tag results are only logged; unlike the Flyme client, this class sends no 2023 or 2024
        // command result.
        HMSAgent.Push.setTag(tag, new SetTagHandler() {
            @Override
            public void onResult(int rtnCode) {
                PriveviaLog.d("setTag:" + "end" + " code=" + rtnCode);
            }
        });
    }

    @Override
    public void deleteTag(String tag) {
        // As in addTag, the return code is only logged.
        HMSAgent.Push.deleteTag(tag, new DeleteTagHandler() {
            @Override
            public void onResult(int rtnCode) {
                PriveviaLog.d("deleteTag:" + "end" + " code=" + rtnCode);
            }
        });
    }
}
