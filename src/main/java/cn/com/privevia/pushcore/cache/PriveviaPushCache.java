/*
 * Stores the push token in the private SharedPreferences file privevia_push; putToken writes with
 * apply, which does not wait for the disk, and getToken returns an empty string when no token is
 * stored.
 */
package cn.com.privevia.pushcore.cache;

import android.content.Context;

/**
 * 推送 token 缓存
 */
public class PriveviaPushCache {
    private static final String NAME = "privevia_push";
    private static final String KEY_TOKEN = "token";

    public static void putToken(Context context, String token) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(KEY_TOKEN, token).apply();
    }

    public static String getToken(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(KEY_TOKEN, "");
    }
}
