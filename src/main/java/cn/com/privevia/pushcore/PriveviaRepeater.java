/*
 * Wraps each platform push event in a PriveviaPushCommand or PriveviaPushMsg and broadcasts it
 * with ACTION_RECEIVE, a kind number and the object as a serializable extra.
 * BasePriveviaPushReceiver reads the same two extras and picks its callback by kind, so each KIND
 * value must stay paired with its object type: kind 1 carries a command, and kinds 2 to 4 carry a
 * message.
 */
package cn.com.privevia.pushcore;

import android.content.Context;
import android.content.Intent;

import cn.com.privevia.pushcore.entity.PriveviaPushCommand;
import cn.com.privevia.pushcore.entity.PriveviaPushMsg;

import java.io.Serializable;
import java.util.Map;

/**
 * 把各平台的推送事件以应用内广播转发给应用的 BasePriveviaPushReceiver
 */
public class PriveviaRepeater {
    public static final String ACTION_RECEIVE = "cn.com.privevia.pushcore.action.RECEIVE";
    public static final String EXTRA_KIND = "kind";
    public static final String EXTRA_DATA = "data";

    public static final int KIND_COMMAND_RESULT = 1;
    public static final int KIND_MESSAGE = 2;
    public static final int KIND_NOTIFICATION = 3;
    public static final int KIND_NOTIFICATION_CLICK = 4;

    public static void transmitCommandResult(Context context, int type, int resultCode, String token,
                                             String extraMsg, String error) {
        transmit(context, KIND_COMMAND_RESULT, new PriveviaPushCommand(type, resultCode, token, extraMsg, error));
    }

    public static void transmitMessage(Context context, String msg, String extraMsg, Map<String, Object> keyValue) {
        // A pass-through message has no notification, so notifyId is 0, title and content are
        // null, and only msg is set.
        transmit(context, KIND_MESSAGE, new PriveviaPushMsg(0, null, null, msg, extraMsg, keyValue));
    }

    public static void transmitNotification(Context context, int notifyId, String title, String content,
                                            String extraMsg, Map<String, Object> keyValue) {
        transmit(context, KIND_NOTIFICATION, new PriveviaPushMsg(notifyId, title, content, null, extraMsg, keyValue));
    }

    public static void transmitNotificationClick(Context context, int notifyId, String title, String content,
                                                 String extraMsg, Map<String, Object> keyValue) {
        transmit(context, KIND_NOTIFICATION_CLICK, new PriveviaPushMsg(notifyId, title, content, null, extraMsg, keyValue));
    }

    private static void transmit(Context context, int kind, Serializable data) {
        Intent intent = new Intent(ACTION_RECEIVE);
        // Limiting the intent to the app's own package keeps other apps from receiving the push
        // data.
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_KIND, kind);
        intent.putExtra(EXTRA_DATA, data);
        context.sendBroadcast(intent);
    }
}
