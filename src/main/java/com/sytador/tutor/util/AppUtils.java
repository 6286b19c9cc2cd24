/*
 * Static helpers that build the push alias from saved preferences and ask PackageManager about
 * other installed packages.
 */
package com.sytador.tutor.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtils {

    /**
     * 推送别名：学校域名_用户ID
     */
    public static String getPushAlias(Context context) {
        // With nothing saved the result is "_0"; for example, school "abc" and user 42 give
        // "abc_42".
        return PreferenceUtils.getPrefString("boss", "") + "_" + PreferenceUtils.getPrefInt("top_user_id", 0);
    }

    /**
     * 判断应用是否已安装
     */
    public static boolean checkApkExist(Context context, String packageName) {
        // Only whether NameNotFoundException is thrown matters; the returned info is discarded.
        try {
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 已安装应用的版本名，未安装时为 null
     */
    public static String getVersionName(Context context, String packageName) {
        try {
            // versionName can itself be null when a package declares none, so null does not always
            // mean the package is missing.
            return context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
