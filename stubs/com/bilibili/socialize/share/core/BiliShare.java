package com.bilibili.socialize.share.core;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.bilibili.socialize.share.core.shareparam.BaseShareParam;

/**
 * Stand-in for the BiliShare SDK (not served): shares what the phone itself can. COPY puts the
 * content on the clipboard, GENERIC opens the system share chooser, a social target sends the
 * content and the page's URL to its app, and fails when that app is not installed.
 */
public class BiliShare {

    /**
     * @return true when the share was handed on, false when it failed
     */
    public static boolean share(Activity activity, SocializeMedia media, BaseShareParam param) {
        if (media == SocializeMedia.COPY) {
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText(param.getTitle(), param.getContent()));
            return true;
        }
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, param.getTitle())
                .putExtra(Intent.EXTRA_TEXT, param.getContent());
        if (media == SocializeMedia.GENERIC) {
            activity.startActivity(Intent.createChooser(send, param.getTitle()));
            return true;
        }
        try {
            activity.getPackageManager().getPackageInfo(media.appPackage, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        send.putExtra(Intent.EXTRA_TEXT, param.getContent() + " " + param.getTargetUrl());
        activity.startActivity(send.setPackage(media.appPackage));
        return true;
    }
}
