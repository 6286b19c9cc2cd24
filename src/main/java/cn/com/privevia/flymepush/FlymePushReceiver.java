/*
 * Receives Meizu push SDK callbacks and relays them to PriveviaRepeater as messages, notification
 * events or command results. Pass-through messages and arrived or clicked notifications are
 * forwarded as they come. Register, unregister, tag and alias answers become command results with
 * a 200 or 400 code. Tag and alias answers also update the cache in TagAndAliasManager, whose
 * previous tag list decides whether a tag answer counts as an add or a delete. The deprecated
 * register callbacks, the push switch status, deleted notifications and notify-message arrivals
 * are only logged.
 */
package cn.com.privevia.flymepush;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.com.privevia.pushcore.PriveviaRepeater;
import cn.com.privevia.pushcore.log.PriveviaLog;

import com.meizu.cloud.pushinternal.DebugLogger;
import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

import java.util.List;

/**
 * Turns Meizu SDK callbacks into PriveviaRepeater events. Command codes used here: 2021 register,
 * 2022 unregister, 2023/2024 tag change, 2025/2026 alias change.
 */
public class FlymePushReceiver extends MzPushMessageReceiver {

    private final static String TAG = "FlymePushReceiver";

    /**
     * Deprecated callback that only logs; the register result is reported from onRegisterStatus
     * instead.
     */
    @Deprecated
    @Override
    public void onRegister(Context context, String pushID) {
        // 调用PushManager.register(context)方法后，会在此回调注册状态
        DebugLogger.i(TAG, "onRegister pushID " + pushID);
    }

    /**
     * Only logs; the unregister result is reported from onUnRegisterStatus.
     */
    @Deprecated
    @Override
    public void onUnRegister(Context context, boolean unRegisterStatus) {
        // 调用PushManager.unRegister(context)方法后，会在此回调反注册状态
        DebugLogger.i(TAG, "onUnRegister " + unRegisterStatus);
    }

    @Override
    public void onMessage(Context context, String message) {
        DebugLogger.i(TAG, "onMessage " + message);
        // Only the text is passed on; every transmitMessage call in this class passes null for the
        // last two arguments.
        PriveviaRepeater.transmitMessage(context, message, null, null);
    }

    @Override
    public void onMessage(Context context, Intent intent) {
        // The payload sent on is the extras Bundle's toString() text, not a parsed field.
        PriveviaRepeater.transmitMessage(context, intent.getExtras().toString(), null, null);


    }

    @Override
    public void onMessage(Context context, String message, String platformExtra) {
        DebugLogger.i(TAG, "onMessage " + message + " platformExtra " + platformExtra);
        // platformExtra is logged but not forwarded.
        PriveviaRepeater.transmitMessage(context, message, null, null);
    }

    @Override
    public void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus) {
        // The push switch status is only logged; no command result is sent for switchPush.
        DebugLogger.i(TAG, "onMessage " + pushSwitchStatus.getPushId());
    }

    @Override
    public void onRegisterStatus(Context context, RegisterStatus registerStatus) {
        // getCode() is compared as a string: "200" is sent as 200, and any other code, including
        // null, as 400. The push id is passed along in both cases.
        DebugLogger.i(TAG, "onRegisterStatus " + registerStatus + " " +context.getPackageName());
        //200 为正确，其他为错误
        PriveviaRepeater.transmitCommandResult(context, 2021, "200".equals(registerStatus.getCode()) ? 200 : 400, registerStatus.getPushId(), null, registerStatus.getMessage());
        PriveviaLog.i("Meizu push register result" + registerStatus.toString());
    }

    @Override
    public void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus) {
        // isUnRegisterSuccess() alone picks 200 or 400, and the push id argument is null.
        DebugLogger.i(TAG, "onUnRegisterStatus " + unRegisterStatus + " " + context.getPackageName());
        //200 为正确，其他为错误
        PriveviaRepeater.transmitCommandResult(context, 2022, unRegisterStatus.isUnRegisterSuccess() ? 200 : 400, null, null, unRegisterStatus.getMessage());
        PriveviaLog.i("Meizu push unregister result" + unRegisterStatus.toString());
    }

    @Override
    public void onSubTagsStatus(Context context, SubTagsStatus subTagsStatus) {
        DebugLogger.i(TAG, "onSubTagsStatus " + subTagsStatus + " " + context.getPackageName());
        //增加或者删除tag 根据状态来
        List<SubTagsStatus.Tag> tagList = TagAndAliasManager.getInstance().getTagList();
        // The reported command is 2024 (delete) when a previous list exists and the new list is
        // shorter, otherwise 2023 (add). A null previous list always gives 2023.
        boolean deleteTag = false;
        // Example: a cached list of 3 tags and an answer with 2 gives 2024; an answer with 3 or 4
        // gives 2023.
        if (tagList != null && subTagsStatus.getTagList().size() < tagList.size()) {
            deleteTag = true;
        }
        // The cache is replaced before sending, so the next answer is compared with this list.
        TagAndAliasManager.getInstance().setTagList(subTagsStatus.getTagList());
        // The code is always 200 here, whatever the SDK status says; the full new tag list is sent
        // as its toString() text.
        PriveviaRepeater.transmitCommandResult(context, deleteTag ? 2024 : 2023, 200, null, subTagsStatus.getTagList().toString(), subTagsStatus.getMessage());
        PriveviaLog.i("onSubTagsStatus: " + subTagsStatus.toString());
    }

    @Override
    public void onSubAliasStatus(Context context, SubAliasStatus subAliasStatus) {
        DebugLogger.i(TAG, "onSubAliasStatus " + subAliasStatus + " " + context.getPackageName());
        String newAlias = subAliasStatus.getAlias();
        boolean deleteAlias = false;
        // An empty alias in the answer means the alias was unbound: 2026, otherwise 2025.
        if (TextUtils.isEmpty(newAlias)) {
            deleteAlias = true;
        }
        // The cached alias follows the answer.
        TagAndAliasManager.getInstance().setAlias(newAlias);
        // As with tags, the result code is fixed at 200; the alias sent is the one from the
        // answer, which is empty or null for 2026.
        PriveviaRepeater.transmitCommandResult(context, deleteAlias ? 2026 : 2025, 200, null, subAliasStatus.getAlias(), subAliasStatus.getMessage());
        PriveviaLog.i("onSubAliasStatus: " + subAliasStatus.toString());
    }

    @Override
    public void onUpdateNotificationBuilder(PushNotificationBuilder pushNotificationBuilder) {
        //设置通知的大图标和状态栏图标
        pushNotificationBuilder.setmLargIcon(R.drawable.flyme_status_ic_notification);

        // Both drawables come from this module's R class.
        pushNotificationBuilder.setmStatusbarIcon(R.drawable.mz_push_notification_small_icon);
    }


    /**
     * 魅族推送的通知到达回调
     * @param context
     * @param pushMessage
     */
    @Override
    public void onNotificationArrived(Context context, MzPushMessage pushMessage) {
        DebugLogger.i(TAG, "onNotificationArrived " +
                "title " + pushMessage.getTitle()+
                "content "+ pushMessage.getContent() +
                " selfDefineContentString "+ pushMessage.getSelfDefineContentString() +
                " notifyId "+ pushMessage.getNotifyId());

        // Arrival is forwarded with notification id 0 rather than getNotifyId(), which is only
        // logged; the self-defined content string goes out as the extra payload.
        PriveviaRepeater.transmitNotification(context, 0, pushMessage.getTitle(),
                pushMessage.getContent(), pushMessage.getSelfDefineContentString(), null);

    }


    /**
     * 通知栏中的通知点击回调
     */
    @Override
    public void onNotificationClicked(Context context, MzPushMessage pushMessage) {
        DebugLogger.i(TAG, "onNotificationClicked " +
                "title " + pushMessage.getTitle()+
                "content "+ pushMessage.getContent() +
                " selfDefineContentString "+ pushMessage.getSelfDefineContentString() +
                " notifyId "+ pushMessage.getNotifyId());
        // The click is reported the same way as an arrival: id 0, then title, content and
        // self-defined content.
        PriveviaRepeater.transmitNotificationClick(context, 0, pushMessage.getTitle(),
                pushMessage.getContent(), pushMessage.getSelfDefineContentString(), null);
    }

    /**
     *通知栏中的通知被删除回调
     */
    @Override
    public void onNotificationDeleted(Context context, MzPushMessage pushMessage) {
        // Deletion is logged but not forwarded to PriveviaRepeater.
        DebugLogger.i(TAG, "onNotificationDeleted " +
                "title " + pushMessage.getTitle()+
                "content "+ pushMessage.getContent() +
                " selfDefineContentString "+ pushMessage.getSelfDefineContentString() +
                " notifyId "+ pushMessage.getNotifyId());
    }

    @Override
    public void onNotifyMessageArrived(Context context, String message) {
        // Nothing is forwarded for this callback.
        DebugLogger.i(TAG, "onNotifyMessageArrived messsage "+message);
    }

}
