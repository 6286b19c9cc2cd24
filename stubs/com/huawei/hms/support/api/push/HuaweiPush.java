package com.huawei.hms.support.api.push;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the HMS push service (not served). It answers from the phone: with the HMS Core
 * app installed each call succeeds (0) and a token, made from the device and the app, reaches
 * the app's PushReceiver; without it each call fails with {@link #ERROR_HMS_NOT_INSTALLED}.
 */
public class HuaweiPush {
    public static final String HMS_PACKAGE = "com.huawei.hwid";
    public static final int SUCCESS = 0;
    public static final int ERROR_HMS_NOT_INSTALLED = 907135001;

    public static int getToken(Context context) {
        if (!hmsInstalled(context)) {
            return ERROR_HMS_NOT_INSTALLED;
        }
        // The token is a name-based UUID of the build fingerprint, ANDROID_ID and package, so
        // repeated calls give the same token while those stay the same; the real HMS push service
        // issues tokens from its servers instead.
        String token = UUID.nameUUIDFromBytes((Build.FINGERPRINT + Settings.Secure.getString(
                context.getContentResolver(), Settings.Secure.ANDROID_ID) + context.getPackageName())
                .getBytes()).toString().replace("-", "");
        prefs(context).edit().putString("token", token).apply();
        context.sendBroadcast(new Intent(PushReceiver.ACTION_TOKEN).setPackage(context.getPackageName())
                .putExtra("device_token", token));
        return SUCCESS;
    }

    public static int getPushState(Context context) {
        return hmsInstalled(context) ? SUCCESS : ERROR_HMS_NOT_INSTALLED;
    }

    public static int deleteToken(Context context, String token) {
        if (!hmsInstalled(context)) {
            return ERROR_HMS_NOT_INSTALLED;
        }
        if (token != null && token.equals(prefs(context).getString("token", null))) {
            prefs(context).edit().remove("token").apply();
        }
        return SUCCESS;
    }

    public static int enableReceiveNormalMsg(Context context, boolean enable) {
        return setSwitch(context, "normal_msg", enable);
    }

    public static int enableReceiveNotifyMsg(Context context, boolean enable) {
        return setSwitch(context, "notify_msg", enable);
    }

    public static int setTag(Context context, String tag) {
        return changeTag(context, tag, true);
    }

    public static int deleteTag(Context context, String tag) {
        return changeTag(context, tag, false);
    }

    /**
     * The switch is only stored here and changes no delivery, whereas the real call turns receipt
     * of these messages on or off.
     */
    private static int setSwitch(Context context, String key, boolean enable) {
        if (!hmsInstalled(context)) {
            return ERROR_HMS_NOT_INSTALLED;
        }
        prefs(context).edit().putBoolean(key, enable).apply();
        return SUCCESS;
    }

    private static int changeTag(Context context, String tag, boolean add) {
        if (!hmsInstalled(context)) {
            return ERROR_HMS_NOT_INSTALLED;
        }
        Set<String> tags = new HashSet<>(prefs(context).getStringSet("tags", new HashSet<>()));
        if (add) {
            tags.add(tag);
        } else {
            tags.remove(tag);
        }
        prefs(context).edit().putStringSet("tags", tags).apply();
        return SUCCESS;
    }

    private static boolean hmsInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(HMS_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("hmspush", Context.MODE_PRIVATE);
    }
}
