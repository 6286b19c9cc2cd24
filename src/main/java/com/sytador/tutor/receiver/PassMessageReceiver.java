/*
 * Handles callbacks from the push library. Notifications and pass-through messages increase a
 * stored message counter and broadcast RECEIVER_PUSH. Tapping a notification may open a URI
 * carried in the message. Command results drive a register-retry and alias-binding cycle through
 * shared static flags in Constant. Every callback also builds a readable summary and shows it as a
 * toast, but only while the push library's log printing is on.
 */
package com.sytador.tutor.receiver;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.com.privevia.pushcore.PriveviaPush;
import cn.com.privevia.pushcore.entity.PriveviaPushCommand;
import cn.com.privevia.pushcore.entity.PriveviaPushMsg;
import cn.com.privevia.pushcore.log.PriveviaLog;
import cn.com.privevia.pushcore.receiver.BasePriveviaPushReceiver;

import com.sytador.sharelib.constant.Constant;
import com.sytador.tutor.app.SYTADORApplicatiion;
import com.sytador.tutor.util.PreferenceUtils;

public class PassMessageReceiver extends BasePriveviaPushReceiver {

    private static final String TAG = "PassMessageReceiver";

    public static final String RECEIVER_PUSH = "hgsoftpush.broadcast.onreceivernotification";

    public static final String LOG_LINE = "-------%s-------";

    /**
     * 接收到推送的通知
     *
     * @param context 上下文对象
     * @param msg 消息对象
     */
    @Override
    public void onReceiveNotification(Context context, PriveviaPushMsg msg) {
        Log.i(TAG, "onReceiveNotification: " + msg.toString());
        // The counter is written before the broadcast, so receivers of RECEIVER_PUSH read the
        // updated count.
        messageCountAdd();
        context.sendBroadcast(new Intent(PassMessageReceiver.RECEIVER_PUSH));
        toast(context, generateLogByOnePushMsg("收到通知", msg));
    }

    /**
     * 接收到推送通知的点击事件(用户点击了通知)
     *
     * @param context 上下文对象
     * @param msg 消息对象
     */
    @Override
    public void onReceiveNotificationClick(Context context, PriveviaPushMsg msg) {
        Log.i(TAG, "onReceiveNotificationClick: " + msg.toString());
        // The target URI comes from the "intent_uri" entry of the key-value extras; missing extras
        // or a missing entry leave it null.
        Object intentUri = msg.getKeyValue() == null ? null : msg.getKeyValue().get("intent_uri");
        // The URI is opened only when registerType is 104. NEW_TASK is added because a receiver
        // context has no activity task to start into.
        if (Constant.registerType == 104 && intentUri != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse((String) intentUri));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        toast(context, generateLogByOnePushMsg("通知栏点击", msg));
    }

    /**
     * 接收到推送的透传消息
     *
     * @param context 上下文对象
     * @param msg 消息对象
     */
    @Override
    public void onReceiveMessage(Context context, PriveviaPushMsg msg) {
        Log.i(TAG, "onReceiveMessage: " + msg.toString());
        messageCountAdd();
        context.sendBroadcast(new Intent(PassMessageReceiver.RECEIVER_PUSH));
        toast(context, generateLogByOnePushMsg("透传消息", msg));
    }

    /**
     * 命令请求结果的回调：注册失败时重试，注册成功后绑定别名
     * @param context 上下文对象
     * @param result 命令请求结果
     */
    @Override
    public void onCommandResult(Context context, PriveviaPushCommand result) {
        // Register failure (type 2021, code 400) increments registerCount. With registerType 103,
        // the second and third failures (counts 1 and 2) retry register; once the count reaches 3,
        // the code unregisters and hands registration back to the application's pushRegister.
        // Other register types retry on every failure with no limit.
        if (result.getType() == 2021 && result.getResultCode() == 400) {
            Constant.registerCount = Constant.registerCount + 1;
            if (Constant.registerType == 103 && Constant.registerCount < 3) {
                PriveviaPush.register();
            }
            if (Constant.registerType == 103 && Constant.registerCount >= 3) {
                PriveviaPush.unRegister();
                ((SYTADORApplicatiion)context.getApplicationContext()).pushRegister();
            }
            if (Constant.registerType != 103) {
                PriveviaPush.register();
            }
        }
        // Register success marks push as registered and binds the alias only if it is not already
        // bound and permissions were granted.
        if (result.getType() == 2021 && result.getResultCode() == 200) {
            Constant.pushRegisterSucccess = true;
            if(!Constant.isBindAlias && Constant.isPermissionSuccess) {
                PriveviaPush.bindAlias(Constant.PUSH_ALIAS);
            }
        }
        // A failed alias bind (2025, 400) is retried only while registration holds and permissions
        // are granted, so it may repeat on every failure.
        if (result.getType() == 2025 && result.getResultCode() == 400) {
            if(Constant.pushRegisterSucccess && Constant.isPermissionSuccess) {
                PriveviaPush.bindAlias(Constant.PUSH_ALIAS);
            }
        }
        // A successful unregister (2022) clears both flags, so the next register success binds the
        // alias again.
        if (result.getType() == 2022 && result.getResultCode() == 200) {
            Constant.pushRegisterSucccess = false;
            Constant.isBindAlias = false;
        }
        if (result.getType()==2025&&result.getResultCode()==200){
            Constant.isBindAlias = true;
        }
        Log.i(TAG, "onCommandResult: " + result.toString());
        toast(context, generateLogByOnePushCommand(result));
    }

    /**
     * 通过消息对象组装要展示的文本内容
     *
     * @param tag 标记
     * @param msg 消息对象
     * @return 展示文本
     */
    public String generateLogByOnePushMsg(String tag, PriveviaPushMsg msg) {
        StringBuilder text = new StringBuilder();
        // LOG_LINE wraps the tag in dashes to form a header line.
        text.append(String.format(LOG_LINE, tag)).append("\n");
        // A pass-through message carries text in getMsg; a notification leaves it null and uses
        // its title and content instead.
        if (msg.getMsg() != null) {
            text.append("消息内容：" + msg.getMsg()).append("\n");
        } else {
            text.append("通知标题：" + msg.getTitle()).append("\n");
            text.append("通知内容：" + msg.getContent()).append("\n");
        }
        if (!TextUtils.isEmpty(msg.getExtraMsg())) {
            text.append("额外信息：" + msg.getExtraMsg()).append("\n");
        }
        if (msg.getKeyValue() != null && !msg.getKeyValue().isEmpty()) {
            text.append("键值对：").append(msg.getKeyValue().toString()).append("\n");
        }
        return text.toString();
    }

    /**
     * 通过命令结果对象组装要展示的文本内容
     *
     * @param command 结果对象
     * @return 展示文本
     */
    public String generateLogByOnePushCommand(PriveviaPushCommand command) {
        StringBuilder text = new StringBuilder();
        String tag;
        // Maps command type codes to labels; any code not listed gets the "undefined type" label
        // rather than failing.
        switch (command.getType()) {
            case 2021:
                tag = "注册推送";
                break;
            case 2022:
                tag = "取消注册推送";
                break;
            case 2023:
                tag = "添加标签";
                break;
            case 2024:
                tag = "删除标签";
                break;
            case 2027:
                tag = "添加或删除标签";
                break;
            case 2025:
                tag = "绑定别名";
                break;
            case 2026:
                tag = "解绑别名";
                break;
            default:
                tag = "未定义类型";
                break;
        }
        text.append(String.format(LOG_LINE, tag)).append("\n");
        if (!TextUtils.isEmpty(command.getToken())) {
            // token is only logged when debug output is enabled
            if (PriveviaLog.isPrintLog()) {
                Log.d(TAG,"TOKEN:"+command.getToken());
            }
            text.append("推送token：").append(command.getToken()).append("\n");
        }
        if (!TextUtils.isEmpty(command.getExtraMsg())) {
            Log.d(TAG,"额外信息(tag/alias):"+command.getExtraMsg());
            text.append("额外信息(tag/alias)：").append(command.getExtraMsg()).append("\n");
        }
        // Code 200 reads as success; any other code is shown together with its number.
        text.append("操作结果：").append(command.getResultCode() == 200 ? "成功" : "code: " + command.getResultCode() + " msg:失败");
        return text.toString();
    }

    /**
     * Toasts appear only while push log printing is enabled, so release builds with logging off
     * show nothing.
     */
    protected void toast(Context context, String text) {
        if (PriveviaLog.isPrintLog()) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Reads "push_message_count" (0 when absent), adds one and writes it back; for example, a
     * stored 4 becomes 5.
     */
    private void messageCountAdd() {
        int currentCount = PreferenceUtils.getPrefInt("push_message_count",0);
        PreferenceUtils.setPrefInt("push_message_count",++currentCount);
    }
}
