/*
 * Sets up process-wide state when the app process starts. It stores the application context and
 * the activity stack manager in static fields for the static getters, copies a saved school base
 * URL into both URL constants, creates the location service, and then picks and registers a push
 * client. The static getters return null until onCreate has run, because the fields are only
 * assigned there.
 */
package com.sytador.tutor.app;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import cn.com.privevia.flymepush.FlymePushClient;
import cn.com.privevia.huaweipush.HMSPushClient;
import cn.com.privevia.jiguangpush.JPushClient;
import cn.com.privevia.pushcore.PriveviaPush;
import cn.com.privevia.pushcore.core.IPushClient;

import com.elvishew.xlog.LogLevel;
import com.elvishew.xlog.XLog;
import com.sytador.sharelib.constant.Constant;
import com.sytador.sharelib.constant.UrlConstant;
import com.sytador.sharelib.service.LocationService;
import com.sytador.sharelib.util.RomUtils;
import com.sytador.tutor.constant.Constants;
import com.sytador.tutor.util.PreferenceUtils;

public class SYTADORApplicatiion extends Application {
    private static Context mContext;
    private static ActivityStackManager activityStackManager;
    public LocationService locationService;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        XLog.init(LogLevel.ALL);
        activityStackManager = ActivityStackManager.getScreenManager();

        // 之前选过学校时，从该学校的地址开始
        String baseUrl = PreferenceUtils.getPrefString("top_base_url", "");
        // With nothing saved, the empty default leaves both URL constants at their built-in
        // values; otherwise both are overwritten with the same saved URL.
        if (!TextUtils.isEmpty(baseUrl)) {
            UrlConstant.BOSS_BASE_URL = baseUrl;
            Constants.BASE_URL = baseUrl;
        }

        locationService = new LocationService(getApplicationContext());
        pushRegister();
    }

    public static Context getContext() {
        return mContext;
    }

    public static ActivityStackManager getActivityStackManager() {
        return activityStackManager;
    }

    /**
     * 选择推送平台：华为手机（注册失败不到三次）用华为推送，魅族手机用魅族推送，其他用极光推送
     */
    public void pushRegister() {
        IPushClient pushClient;
        // The HMS branch applies only while Constant.registerCount is below 3. Once the count
        // reaches 3, an EMUI device falls through to the Flyme check and then to JPush.
        // registerType records the chosen client as 103, 102 or 101.
        if (RomUtils.isEmui() && Constant.registerCount < 3) {
            Constant.registerType = 103;
            pushClient = new HMSPushClient();
        } else if (RomUtils.isFlyme()) {
            Constant.registerType = 102;
            pushClient = new FlymePushClient();
        } else {
            Constant.registerType = 101;
            pushClient = new JPushClient();
        }
        // init must receive the chosen client before register is called. Registration runs unless
        // the saved flag is false, and a flag that was never saved counts as true.
        PriveviaPush.init(this, pushClient);
        if (PreferenceUtils.getPrefBoolean("is_register_push", true)) {
            PriveviaPush.register();
        }
    }
}
