/*
 * Base receiver that apps extend to get the push events PriveviaRepeater rebroadcasts. onReceive
 * reads the kind and data extras and calls the one abstract method that matches, casting the data
 * to the type the repeater pairs with that kind.
 */
package cn.com.privevia.pushcore.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.com.privevia.pushcore.PriveviaRepeater;
import cn.com.privevia.pushcore.entity.PriveviaPushCommand;
import cn.com.privevia.pushcore.entity.PriveviaPushMsg;

/**
 * 接收 PriveviaRepeater 转发的推送事件，按种类分发
 */
public abstract class BasePriveviaPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Object data = intent.getSerializableExtra(PriveviaRepeater.EXTRA_DATA);
        // A missing kind reads as 0, which matches no case and falls to default, so the broadcast
        // is ignored. A kind sent with data of another type would throw ClassCastException at the
        // cast.
        switch (intent.getIntExtra(PriveviaRepeater.EXTRA_KIND, 0)) {
            case PriveviaRepeater.KIND_COMMAND_RESULT:
                onCommandResult(context, (PriveviaPushCommand) data);
                break;
            case PriveviaRepeater.KIND_MESSAGE:
                onReceiveMessage(context, (PriveviaPushMsg) data);
                break;
            case PriveviaRepeater.KIND_NOTIFICATION:
                onReceiveNotification(context, (PriveviaPushMsg) data);
                break;
            case PriveviaRepeater.KIND_NOTIFICATION_CLICK:
                onReceiveNotificationClick(context, (PriveviaPushMsg) data);
                break;
            default:
                break;
        }
    }

    public abstract void onReceiveNotification(Context context, PriveviaPushMsg msg);

    public abstract void onReceiveNotificationClick(Context context, PriveviaPushMsg msg);

    public abstract void onReceiveMessage(Context context, PriveviaPushMsg msg);

    public abstract void onCommandResult(Context context, PriveviaPushCommand result);
}
