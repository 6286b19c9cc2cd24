/*
 * Runs each Huawei push operation through the static HuaweiPush API, using the context saved by
 * init, and then reports the returned code. Every Push method makes its call synchronously and
 * passes the code to callback, which logs it and calls the handler's onResult before the method
 * returns, so the result arrives on the caller's thread. init must run first: sContext stays null
 * until then, and every Push method passes it on.
 */
package cn.com.privevia.huaweipush;

import android.app.Application;
import android.content.Context;

import cn.com.privevia.huaweipush.common.HMSAgentLog;
import cn.com.privevia.huaweipush.common.ICallbackCode;
import cn.com.privevia.huaweipush.push.handler.DeleteTagHandler;
import cn.com.privevia.huaweipush.push.handler.DeleteTokenHandler;
import cn.com.privevia.huaweipush.push.handler.EnableReceiveNormalMsgHandler;
import cn.com.privevia.huaweipush.push.handler.EnableReceiveNotifyMsgHandler;
import cn.com.privevia.huaweipush.push.handler.GetPushStateHandler;
import cn.com.privevia.huaweipush.push.handler.GetTokenHandler;
import cn.com.privevia.huaweipush.push.handler.SetTagHandler;

import com.huawei.hms.support.api.push.HuaweiPush;

/**
 * 华为 HMS 推送的调用入口，每个结果交给对应 handler 的 onResult：0 为成功，其他为失败
 */
public final class HMSAgent {
    /**
     * Holds the application context rather than the Application passed in; it is kept for the life
     * of the process and shared by all Push methods.
     */
    private static Context sContext;

    /**
     * 必须在 Push 的任何方法之前调用
     */
    public static boolean init(Application application) {
        sContext = application.getApplicationContext();
        HMSAgentLog.d("init");
        return true;
    }

    /**
     * Logs success through HMSAgentLog.d, which prints only in debug mode, and failure through
     * HMSAgentLog.e, which always prints, then forwards the code unchanged; each handler type must
     * be an ICallbackCode to be passed here.
     */
    private static void callback(String method, int rtnCode, ICallbackCode handler) {
        if (rtnCode == HuaweiPush.SUCCESS) {
            HMSAgentLog.d(method + " success");
        } else {
            HMSAgentLog.e(method + " failed, code=" + rtnCode);
        }
        handler.onResult(rtnCode);
    }

    public static final class Push {

        public static void getToken(GetTokenHandler handler) {
            callback("getToken", HuaweiPush.getToken(sContext), handler);
        }

        public static void getPushState(GetPushStateHandler handler) {
            callback("getPushState", HuaweiPush.getPushState(sContext), handler);
        }

        public static void deleteToken(String token, DeleteTokenHandler handler) {
            callback("deleteToken", HuaweiPush.deleteToken(sContext, token), handler);
        }

        public static void enableReceiveNormalMsg(boolean enable, EnableReceiveNormalMsgHandler handler) {
            callback("enableReceiveNormalMsg", HuaweiPush.enableReceiveNormalMsg(sContext, enable), handler);
        }

        public static void enableReceiveNotifyMsg(boolean enable, EnableReceiveNotifyMsgHandler handler) {
            callback("enableReceiveNotifyMsg", HuaweiPush.enableReceiveNotifyMsg(sContext, enable), handler);
        }

        public static void setTag(String tag, SetTagHandler handler) {
            callback("setTag", HuaweiPush.setTag(sContext, tag), handler);
        }

        public static void deleteTag(String tag, DeleteTagHandler handler) {
            callback("deleteTag", HuaweiPush.deleteTag(sContext, tag), handler);
        }
    }
}
