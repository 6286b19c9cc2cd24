/*
 * Implements IPushClient on top of the Meizu PushManager. initContext must run first: it keeps the
 * application context and reads the app id and key from the manifest meta-data. Every later call
 * passes these three values straight to a PushManager static method, together with the current
 * push id where the SDK needs one. Results do not come back here; they arrive as callbacks in
 * FlymePushReceiver.
 */
package cn.com.privevia.flymepush;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import cn.com.privevia.pushcore.core.IPushClient;
import cn.com.privevia.pushcore.log.PriveviaLog;

import com.meizu.cloud.pushinternal.DebugLogger;
import com.meizu.cloud.pushsdk.PushManager;

public class FlymePushClient implements IPushClient {
    private Context mContext;
    private String appId;
    private String appKey;

    public final static String MEIZU_PUSH_APP_ID = "MEIZU_PUSH_APP_ID";
    public final static String MEIZU_PUSH_APP_KEY = "MEIZU_PUSH_APP_KEY";

    @Override
    public void initContext(Application application) {
        this.mContext = application.getApplicationContext();
        //debug开关
        DebugLogger.switchDebug(PriveviaLog.isPrintLog());
        try {
            ApplicationInfo applicationInfo=mContext.getPackageManager().getApplicationInfo(
                    mContext.getPackageName(), PackageManager.GET_META_DATA);
            // Both keys are read from this bundle; a value such as "id=12345" splits into ["id",
            // "12345"], and index 1 gives "12345".
            Bundle data=applicationInfo.metaData;
            // 清单中的值形如 "xxx=值"，取等号后的部分
            appId=data.getString(MEIZU_PUSH_APP_ID).split("=")[1];
            appKey=data.getString(MEIZU_PUSH_APP_KEY).split("=")[1];
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // If the package lookup fails, appId and appKey stay null and are still passed to the
            // later PushManager calls.
            PriveviaLog.i("can't find MEIZU_PUSH_APP_ID or MEIZU_PUSH_APP_KEY in AndroidManifest.xml");
        }
    }

    @Override
    public void register() {
        PushManager.register(mContext,appId,appKey);
        // switchPush with true enables pushes for the id PushManager currently reports; unRegister
        // makes the same call with false.
        PushManager.switchPush(mContext, appId, appKey, PushManager.getPushId(mContext), 1, true);
    }

    @Override
    public void unRegister() {
        // Push is switched off while the push id can still be looked up, before unRegister drops
        // the registration.
        PushManager.switchPush(mContext, appId, appKey, PushManager.getPushId(mContext), 1, false);
        PushManager.unRegister(mContext,appId,appKey);
    }

    @Override
    public void bindAlias(String alias) {
        // The alias and tag methods read the current push id at call time; their answers arrive in
        // FlymePushReceiver's onSubAliasStatus and onSubTagsStatus.
        PushManager.subScribeAlias(mContext, appId, appKey, PushManager.getPushId(mContext), alias);
    }

    @Override
    public void unBindAlias(String alias) {
        PushManager.unSubScribeAlias(mContext, appId, appKey, PushManager.getPushId(mContext), alias);
    }

    @Override
    public void addTag(String tag) {
        PushManager.subScribeTags(mContext, appId, appKey, PushManager.getPushId(mContext), tag);
    }

    @Override
    public void deleteTag(String tag) {
        PushManager.unSubScribeTags(mContext, appId, appKey, PushManager.getPushId(mContext), tag);
    }
}
