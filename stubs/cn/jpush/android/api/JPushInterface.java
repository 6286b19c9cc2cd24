package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the JPush Android SDK (not served). Starting push registers the device and
 * broadcasts its registration id, made from the device and the app, to the app's JPush
 * receiver; stopping it broadcasts the lost connection. The alias and tags are kept on the phone.
 */
public class JPushInterface {
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";

    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

    private static final String KEY_REGISTRATION_ID = "registration_id";
    private static final String KEY_ALIAS = "alias";
    private static final String KEY_TAGS = "tags";

    /**
     * JPush issues its registration id from its servers; here it is computed on the phone.
     */
    public static void resumePush(Context context) {
        String rid = UUID.nameUUIDFromBytes((Build.FINGERPRINT + Settings.Secure.getString(
                context.getContentResolver(), Settings.Secure.ANDROID_ID) + context.getPackageName())
                .getBytes()).toString().replace("-", "");
        prefs(context).edit().putString(KEY_REGISTRATION_ID, rid).apply();
        context.sendBroadcast(new Intent(ACTION_REGISTRATION_ID).setPackage(context.getPackageName())
                .putExtra(EXTRA_REGISTRATION_ID, rid));
    }

    public static void stopPush(Context context) {
        context.sendBroadcast(new Intent(ACTION_CONNECTION_CHANGE).setPackage(context.getPackageName())
                .putExtra(EXTRA_CONNECTION_CHANGE, false));
    }

    public static String getRegistrationID(Context context) {
        return prefs(context).getString(KEY_REGISTRATION_ID, "");
    }

    /**
     * Here the sequence is ignored and the alias is only stored on the phone. JPush's own setAlias
     * sends it to its servers and reports the result, tagged with the sequence, to the app's
     * JPushMessageReceiver.
     */
    public static void setAlias(Context context, int sequence, String alias) {
        prefs(context).edit().putString(KEY_ALIAS, alias).apply();
    }

    public static void deleteAlias(Context context, int sequence) {
        prefs(context).edit().remove(KEY_ALIAS).apply();
    }

    public static void addTags(Context context, int sequence, Set<String> tags) {
        Set<String> all = new HashSet<>(prefs(context).getStringSet(KEY_TAGS, new HashSet<>()));
        all.addAll(tags);
        prefs(context).edit().putStringSet(KEY_TAGS, all).apply();
    }

    public static void deleteTags(Context context, int sequence, Set<String> tags) {
        Set<String> all = new HashSet<>(prefs(context).getStringSet(KEY_TAGS, new HashSet<>()));
        all.removeAll(tags);
        prefs(context).edit().putStringSet(KEY_TAGS, all).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("jpush", Context.MODE_PRIVATE);
    }
}
