package com.meizu.cloud.pushsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

/**
 * Stand-in for the Meizu push SDK (not served): the app's receiver of the push service's
 * broadcasts (action {@link #ACTION}), each handed to the callback that its "method" names.
 */
public abstract class MzPushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION = "com.meizu.flyme.push.intent.MESSAGE";
    public static final String EXTRA_METHOD = "method";
    public static final String EXTRA_DATA = "data";
    public static final String EXTRA_PLATFORM_EXTRA = "platform_extra";

    @Override
    public void onReceive(Context context, Intent intent) {
        Object data = intent.getSerializableExtra(EXTRA_DATA);
        switch (String.valueOf(intent.getStringExtra(EXTRA_METHOD))) {
            case "register_status":
                onRegisterStatus(context, (RegisterStatus) data);
                break;
            case "unregister_status":
                onUnRegisterStatus(context, (UnRegisterStatus) data);
                break;
            case "push_status":
                onPushStatus(context, (PushSwitchStatus) data);
                break;
            case "sub_alias_status":
                onSubAliasStatus(context, (SubAliasStatus) data);
                break;
            case "sub_tags_status":
                onSubTagsStatus(context, (SubTagsStatus) data);
                break;
            case "message":
                onMessage(context, intent.getStringExtra("message"), intent.getStringExtra(EXTRA_PLATFORM_EXTRA));
                break;
            case "notification_arrived":
                // The builder is made fresh and dropped after this callback, so icons the app sets
                // on it are never used; the real SDK applies them to the notification it shows.
                onUpdateNotificationBuilder(new PushNotificationBuilder());
                onNotificationArrived(context, (MzPushMessage) data);
                break;
            case "notification_clicked":
                onNotificationClicked(context, (MzPushMessage) data);
                break;
            case "notification_deleted":
                onNotificationDeleted(context, (MzPushMessage) data);
                break;
            default:
                onMessage(context, intent);
                break;
        }
    }

    @Deprecated
    public abstract void onRegister(Context context, String pushID);

    @Deprecated
    public abstract void onUnRegister(Context context, boolean unRegisterStatus);

    public abstract void onMessage(Context context, String message);

    public abstract void onMessage(Context context, Intent intent);

    public abstract void onMessage(Context context, String message, String platformExtra);

    public abstract void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus);

    public abstract void onRegisterStatus(Context context, RegisterStatus registerStatus);

    public abstract void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus);

    public abstract void onSubTagsStatus(Context context, SubTagsStatus subTagsStatus);

    public abstract void onSubAliasStatus(Context context, SubAliasStatus subAliasStatus);

    public abstract void onUpdateNotificationBuilder(PushNotificationBuilder pushNotificationBuilder);

    public abstract void onNotificationArrived(Context context, MzPushMessage pushMessage);

    public abstract void onNotificationClicked(Context context, MzPushMessage pushMessage);

    public abstract void onNotificationDeleted(Context context, MzPushMessage pushMessage);

    public abstract void onNotifyMessageArrived(Context context, String message);
}
