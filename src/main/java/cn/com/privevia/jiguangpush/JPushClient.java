/*
 * Maps each IPushClient call onto a JPushInterface call that uses the application context from
 * initContext. initContext must come first, since every other method passes mContext. register
 * resumes the push service and unRegister stops it.
 */
package cn.com.privevia.jiguangpush;

import android.app.Application;
import android.content.Context;

import cn.com.privevia.pushcore.core.IPushClient;
import cn.jpush.android.api.JPushInterface;

import java.util.Collections;

/**
 * Adapter that forwards the IPushClient calls to JPushInterface. The registration id arrives in
 * JPushReceiver.
 */
public class JPushClient implements IPushClient {
    private Context mContext;
    // 别名和标签操作的序号，每次加一
    private int sequence = 0;

    @Override
    public void initContext(Application application) {
        this.mContext = application.getApplicationContext();
    }

    @Override
    public void register() {
        JPushInterface.resumePush(mContext);
    }

    @Override
    public void unRegister() {
        JPushInterface.stopPush(mContext);
    }

    @Override
    public void bindAlias(String alias) {
        // The pre-increment gives the first alias or tag request sequence 1 and each later request
        // the next number, so every request carries its own sequence.
        JPushInterface.setAlias(mContext, ++sequence, alias);
    }

    @Override
    public void unBindAlias(String alias) {
        JPushInterface.deleteAlias(mContext, ++sequence);
    }

    @Override
    public void addTag(String tag) {
        JPushInterface.addTags(mContext, ++sequence, Collections.singleton(tag));
    }

    @Override
    public void deleteTag(String tag) {
        JPushInterface.deleteTags(mContext, ++sequence, Collections.singleton(tag));
    }
}
