package com.meizu.cloud.pushsdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;

import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;
import java.util.UUID;

/**
 * Stand-in for the Meizu push SDK (not served). Each command is kept on the phone and answered
 * with its status, code "200", as a broadcast to the app's MzPushMessageReceiver. The push id
 * is made from the device and the app id.
 */
public class PushManager {
    private static final String OK = "200";

    public static void register(Context context, String appId, String appKey) {
        // The push id is a name-based UUID made on the phone from the build fingerprint,
        // ANDROID_ID and appId, with appKey unused, so it repeats across calls; the real SDK gets
        // it from its push server.
        String pushId = UUID.nameUUIDFromBytes((Build.FINGERPRINT + Settings.Secure.getString(
                context.getContentResolver(), Settings.Secure.ANDROID_ID) + appId).getBytes())
                .toString().replace("-", "");
        prefs(context).edit().putString("push_id", pushId).apply();
        answer(context, "register_status", new RegisterStatus(OK, "register success", pushId));
    }

    public static void unRegister(Context context, String appId, String appKey) {
        prefs(context).edit().clear().apply();
        answer(context, "unregister_status", new UnRegisterStatus(OK, "unregister success", true));
    }

    public static String getPushId(Context context) {
        return prefs(context).getString("push_id", null);
    }

    /**
     * Nothing is stored or sent on here: switcher and pushType only shape the answer, while the
     * real call turns push delivery on or off.
     */
    public static void switchPush(Context context, String appId, String appKey, String pushId, int pushType,
                                  boolean switcher) {
        answer(context, "push_status", new PushSwitchStatus(OK, "push " + (switcher ? "on" : "off"), pushId));
    }

    public static void subScribeAlias(Context context, String appId, String appKey, String pushId, String alias) {
        prefs(context).edit().putString("alias", alias).apply();
        answer(context, "sub_alias_status", new SubAliasStatus(OK, "subscribe alias", alias));
    }

    public static void unSubScribeAlias(Context context, String appId, String appKey, String pushId, String alias) {
        prefs(context).edit().remove("alias").apply();
        answer(context, "sub_alias_status", new SubAliasStatus(OK, "unsubscribe alias", ""));
    }

    public static void subScribeTags(Context context, String appId, String appKey, String pushId, String tags) {
        changeTags(context, tags, true);
    }

    public static void unSubScribeTags(Context context, String appId, String appKey, String pushId, String tags) {
        changeTags(context, tags, false);
    }

    private static void changeTags(Context context, String tags, boolean add) {
        TreeSet<String> held = new TreeSet<>(prefs(context).getStringSet("tags", new TreeSet<>()));
        List<String> changed = Arrays.asList(tags.split(","));
        if (add) {
            held.addAll(changed);
        } else {
            held.removeAll(changed);
        }
        prefs(context).edit().putStringSet("tags", held).apply();
        List<SubTagsStatus.Tag> tagList = new ArrayList<>();
        for (String name : held) {
            tagList.add(new SubTagsStatus.Tag(tagList.size(), name));
        }
        answer(context, "sub_tags_status", new SubTagsStatus(OK, add ? "subscribe tags" : "unsubscribe tags", tagList));
    }

    private static void answer(Context context, String method, Serializable status) {
        context.sendBroadcast(new Intent(MzPushMessageReceiver.ACTION).setPackage(context.getPackageName())
                .putExtra(MzPushMessageReceiver.EXTRA_METHOD, method)
                .putExtra(MzPushMessageReceiver.EXTRA_DATA, status));
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("mzpush", Context.MODE_PRIVATE);
    }
}
