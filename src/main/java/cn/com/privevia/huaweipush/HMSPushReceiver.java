/*
 * Handles HMS push callbacks and relays them through PriveviaRepeater. A new token turns on both
 * message switches, is stored in PriveviaPushCache for HMSPushClient.unRegister, and is reported
 * as a successful command 2021. A lost push connection reports 2021 as failed. Pass-through
 * messages are decoded and forwarded, and notification open or button-click events cancel the
 * shown notification before the base class handles the event.
 */
package cn.com.privevia.huaweipush;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import cn.com.privevia.huaweipush.push.handler.EnableReceiveNormalMsgHandler;
import cn.com.privevia.huaweipush.push.handler.EnableReceiveNotifyMsgHandler;
import cn.com.privevia.pushcore.PriveviaRepeater;
import cn.com.privevia.pushcore.cache.PriveviaPushCache;
import cn.com.privevia.pushcore.log.PriveviaLog;

import com.huawei.hms.support.api.push.PushReceiver;

import java.nio.charset.Charset;

/**
 * Receives HMS push callbacks and forwards tokens and messages through PriveviaRepeater.
 */
public class HMSPushReceiver extends PushReceiver {

    public static final String TAG = "HMSPushReceiver";

    @Override
    public void onToken(Context context, String token, Bundle extras) {
        //建议首先打开正常消息开关
        HMSAgent.Push.enableReceiveNormalMsg(true, new EnableReceiveNormalMsgHandler() {
            @Override
            public void onResult(int rtnCode) {
                PriveviaLog.d("enableReceiveNormalMsg:" + "end" + " code=" + rtnCode);
            }
        });
        //建议首先打开通知消息接收开关
        HMSAgent.Push.enableReceiveNotifyMsg(true, new EnableReceiveNotifyMsgHandler() {
            @Override
            public void onResult(int rtnCode) {
                PriveviaLog.d("enableReceiveNotifyMsg:" + "end" + " code=" + rtnCode);
            }
        });
        PriveviaLog.d("tokenIn=" + token);
        // Cached so that HMSPushClient.unRegister can pass it to deleteToken.
        PriveviaPushCache.putToken(context, token);
        // Command 2021 with code 200 and the token is the success counterpart of the 400 sent by
        // HMSPushClient.register and by onPushState.
        PriveviaRepeater.transmitCommandResult(context, 2021, 200, token, null, null);
    }

    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        String deviceToken = bundle.getString("deviceToken");
        PriveviaLog.d("onPushMsg() called with: msg = [" + new String(msg, Charset.forName("UTF-8")) + "], token = [" + deviceToken + "]");
        // The payload bytes are decoded as UTF-8 and forwarded as text; the device token from the
        // bundle is only logged.
        PriveviaRepeater.transmitMessage(context, new String(msg, Charset.forName("UTF-8")), null, null);
        return false;
    }

    @Override
    public void onEvent(Context context, Event event, Bundle extras) {
        int notifyId = 0;
        // The notification is cancelled only for opened and button-click events. pushNotifyId
        // defaults to 0 when absent, and an id of 0 skips the cancel.
        if (Event.NOTIFICATION_OPENED.equals(event) || Event.NOTIFICATION_CLICK_BTN.equals(event)) {
            notifyId = extras.getInt("pushNotifyId", 0);
            if (0 != notifyId) {
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                manager.cancel(notifyId);
            }
        }
        // The pushMsg extra is only logged, not forwarded, and every event still reaches
        // super.onEvent.
        String message = extras.getString("pushMsg");
        PriveviaLog.d("Received event,notifyId:" + notifyId + " msg:" + message);
        super.onEvent(context, event, extras);
    }

    @Override
    public void onPushState(Context context, boolean pushState) {
        PriveviaLog.d("The Push connection status is:" + pushState);
        // A false state is reported as a failed 2021, the same result a failed token request gives
        // in HMSPushClient.register.
        if (!pushState) {
            //链接断开的时候调用
            PriveviaRepeater.transmitCommandResult(context, 2021, 400, null, null, null);
        }
    }

}
