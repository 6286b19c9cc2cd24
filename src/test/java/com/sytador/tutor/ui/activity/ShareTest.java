/*
 * Robolectric tests of sharing from MainActivity. The first test reaches the share popup the way
 * the user page would, by a reflective call on the WebView's registered JavaScript interface, then
 * clicks one target per round. It then checks the clipboard, the latest toast and the intents
 * started. The second test sets BasicActivity's static CONTENT and TARGET_URL and checks the text
 * that getShareContent builds for each SocializeMedia target.
 */
package com.sytador.tutor.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.webkit.WebView;

import com.bilibili.socialize.share.core.SocializeMedia;
import com.sytador.tutor.R;
import com.sytador.tutor.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    private static final String URL = "http://tutor.example/m/share?id=1";
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        // setup() takes the activity through create, start and resume. The extra page_view 2 is
        // the same value the login flow hands MainActivity in SchoolAndLoginTest.
        main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("page_view", 2)).setup().get();
    }

    /** The page's script calls the JavaScript interface, then the user picks a target. */
    private void shareFromPage(int target) throws Exception {
        WebView web = main.findViewById(R.id.webview_user);
        // The name must match the one MainActivity registers on webview_user; otherwise this is
        // null and the next line throws.
        Object js = shadowOf(web).getJavascriptInterface("AndroidJsInterface");
        // getMethod finds only public methods. setAccessible is still set because reflection also
        // checks access to the declaring class, which need not be public.
        Method share = js.getClass().getMethod("showSharedDialog", String.class, String.class, String.class, String.class);
        share.setAccessible(true);
        // The second argument is the text later found in every shared string, and the third is the
        // link appended to it after one space.
        share.invoke(js, "我的简历", "看看我的实习简历", URL, "http://tutor.example/thumb.png");
        // The share dialog is the application's latest PopupWindow, and target is the id of a view
        // in its content.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(target).performClick();
        // Runs the tasks the click posted to the main looper, so toasts and started intents exist
        // before the caller asserts on them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pageSharesToTheClipboardTheChooserOrAnInstalledApp() throws Exception {
        shareFromPage(com.sytador.sharelib.R.id.share_copy);
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("看看我的实习简历 " + URL, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        shareFromPage(com.sytador.sharelib.R.id.share_weixin);
        // With package com.tencent.mm not installed, this target only shows the failure toast.
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        PackageInfo weixin = new PackageInfo();
        weixin.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weixin);
        shareFromPage(com.sytador.sharelib.R.id.share_weixin);
        // getNextStartedActivity pops the oldest started intent not yet taken, so each share is
        // read in order.
        Intent sent = shadowOf(main).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getPackage());
        assertEquals("看看我的实习简历 " + URL, sent.getStringExtra(Intent.EXTRA_TEXT));

        shareFromPage(com.sytador.sharelib.R.id.share_generic);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT, and the text is read from that
        // inner intent.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("看看我的实习简历 " + URL, send.getStringExtra(Intent.EXTRA_TEXT));
        // Picking a target dismisses the popup.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void contentPerTarget() {
        BasicActivity.CONTENT = "看看我的实习简历";
        BasicActivity.TARGET_URL = URL;
        // With a null first argument, SINA and WEIXIN get the bare content, while GENERIC and COPY
        // get content, a space and the URL.
        assertEquals("看看我的实习简历", main.getShareContent(null, SocializeMedia.SINA).getContent());
        assertEquals("看看我的实习简历", main.getShareContent(null, SocializeMedia.WEIXIN).getContent());
        assertEquals("看看我的实习简历 " + URL, main.getShareContent(null, SocializeMedia.GENERIC).getContent());
        assertEquals("看看我的实习简历 " + URL, main.getShareContent(null, SocializeMedia.COPY).getContent());
    }
}
