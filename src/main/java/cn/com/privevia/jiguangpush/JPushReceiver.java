/*
 * Receives JPush broadcasts and forwards each recognised action to the matching PriveviaRepeater
 * call. Registration responses and connection changes become command results tagged 2021 or 2022
 * with a status code, custom messages go through transmitMessage, and received or opened
 * notifications go through transmitNotification or transmitNotificationClick. Any other action is
 * only logged. No state is kept between broadcasts.
 */
package cn.com.privevia.jiguangpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.com.privevia.pushcore.PriveviaRepeater;
import cn.com.privevia.pushcore.log.PriveviaLog;
import cn.com.privevia.pushcore.utils.JsonUtils;
import cn.jpush.android.api.JPushInterface;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 继承于BroadcastReceiver，用于接收并处理极光推送的消息
 *
 */
public class JPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        Bundle bundle = intent.getExtras();
        // A missing extras bundle is replaced by an empty one, so the lookups below return null, 0
        // or false instead of failing on a null bundle.
        if (bundle == null) {
            bundle = new Bundle();
        }
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(action)) {//作为注册的响应接收广播
            String rid = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            // Status is 400 when the registration id is null or empty and 200 otherwise; the id
            // itself is forwarded either way.
            PriveviaRepeater.transmitCommandResult(context, 2021, TextUtils.isEmpty(rid) ? 400 : 200, rid, null, null);
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(action)) {//接收到的自定义消息
            String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
            String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
            PriveviaRepeater.transmitMessage(context,message,extra, null);
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(action)) {//接收到通知
            String title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
            String content = bundle.getString(JPushInterface.EXTRA_ALERT);
            String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
            // Bundle.getInt returns 0 when the notification id key is absent, so a missing id is
            // reported as 0.
            int id = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            // The extra payload is parsed as a JSON object and passed on as a map. If parsing
            // fails, including when no extra is present (parsed as ""), the raw string is
            // forwarded instead, so downstream code gets at most one of the two.
            try {
                PriveviaRepeater.transmitNotification(context, id, title, content,null,JsonUtils.toMap(new JSONObject(extra == null ? "" : extra)));
            } catch (JSONException e) {
                e.printStackTrace();
                PriveviaRepeater.transmitNotification(context, id, title, content,extra,null);
            }
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(action)) {//用户点击打开了通知
            String title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
            String content = bundle.getString(JPushInterface.EXTRA_ALERT);
            String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
            int id = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            // Uses the same parse-or-fall-back split as the received-notification branch, but the
            // result goes to the click handler.
            try {
                PriveviaRepeater.transmitNotificationClick(context, id, title, content,null,JsonUtils.toMap(new JSONObject(extra == null ? "" : extra)));
            } catch (JSONException e) {
                e.printStackTrace();
                PriveviaRepeater.transmitNotificationClick(context, id, title, content,extra,null);
            }
        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(action)) {// 接受网络变化 连接/断开
            // Bundle.getBoolean returns false when the key is absent, so a broadcast without the
            // flag is reported as a disconnect (2022).
            boolean connected = bundle.getBoolean(JPushInterface.EXTRA_CONNECTION_CHANGE);
            if (connected) {
                // Reuses the registration code 2021 with a fixed 200 status, taking the id from
                // JPushInterface rather than from the bundle, so an empty id is not turned into
                // 400 here.
                PriveviaRepeater.transmitCommandResult(context, 2021, 200, JPushInterface.getRegistrationID(context), null, null);
            } else {
                PriveviaRepeater.transmitCommandResult(context, 2022, 200, JPushInterface.getRegistrationID(context), null, null);
            }
        } else {
            PriveviaLog.i(action+"----"+bundle.keySet());
        }
    }
}
