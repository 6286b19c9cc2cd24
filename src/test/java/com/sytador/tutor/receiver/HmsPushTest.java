/*
 * Runs the push flow on a simulated Huawei device, with the application created lazily after setUp
 * sets the manufacturer. With HMS Core installed, registration yields a token cached in two
 * places, messages and notification events arrive as broadcasts, and logout deletes the token.
 * Without HMS Core, the test expects three failed registrations and then a fallback to the JPush
 * client recorded as registerType 101.
 */
package com.sytador.tutor.receiver;

import static com.sytador.tutor.TestBackend.pushCommands;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.webkit.WebView;

import cn.com.privevia.pushcore.cache.PriveviaPushCache;
import cn.com.privevia.pushcore.entity.PriveviaPushCommand;

import com.huawei.hms.support.api.push.HuaweiPush;
import com.huawei.hms.support.api.push.PushReceiver;
import com.sytador.sharelib.constant.Constant;
import com.sytador.tutor.R;
import com.sytador.tutor.TestBackend;
import com.sytador.tutor.ui.activity.MainActivity;
import com.sytador.tutor.util.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowPackageManager;

import java.nio.charset.StandardCharsets;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class HmsPushTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        ShadowBuild.setManufacturer("HUAWEI");
    }

    /**
     * Adds a package under the HMS name to Robolectric's package manager so the Huawei client can
     * find HMS Core.
     */
    private static void installHmsCore() {
        PackageInfo hmsCore = new PackageInfo();
        hmsCore.packageName = HuaweiPush.HMS_PACKAGE;
        hmsCore.applicationInfo = new ApplicationInfo();
        hmsCore.applicationInfo.packageName = HuaweiPush.HMS_PACKAGE;
        new ShadowPackageManager().installPackage(hmsCore);
    }

    /**
     * Sends the broadcast to this package only and idles the looper, so the receiver has run
     * before the caller asserts.
     */
    private static void hms(Application app, String action, Intent intent) {
        app.sendBroadcast(intent.setAction(action).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void withHmsCoreTheStartGetsATokenAndLogoutDeletesIt() {
        // Must run before getApplication creates the app, so HMS Core is present when onCreate
        // registers.
        installHmsCore();
        Application app = RuntimeEnvironment.getApplication();

        PriveviaPushCommand registered = pushCommands().get(0);
        assertEquals(103, Constant.registerType);
        assertEquals(2021, registered.getType());
        assertEquals(200, registered.getResultCode());
        String token = registered.getToken();
        // The same token must be found in the push library's cache and in the hmspush preferences
        // file.
        assertEquals(token, PriveviaPushCache.getToken(app));
        assertEquals(token, app.getSharedPreferences("hmspush", Context.MODE_PRIVATE).getString("token", null));

        // A pass-through message arrives as UTF-8 bytes together with the device token, and it
        // raises the saved count to 1.
        hms(app, PushReceiver.ACTION_PUSH_MSG, new Intent()
                .putExtra("msg_data", "新消息".getBytes(StandardCharsets.UTF_8)).putExtra("deviceToken", token));
        assertEquals(1, PreferenceUtils.getPrefInt("push_message_count", 0));

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // A notification posted with ID 5 must be removed when the opened event carrying that ID
        // arrives.
        notifications.notify(5, new Notification());
        hms(app, PushReceiver.ACTION_EVENT, new Intent()
                .putExtra("event", PushReceiver.Event.NOTIFICATION_OPENED.name()).putExtra("pushNotifyId", 5));
        assertNull(shadowOf(notifications).getNotification(5));

        // The page_view extra is given directly here, with no school selection or login
        // beforehand.
        MainActivity shell = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("page_view", 2)).setup().get();
        WebView web = shell.findViewById(R.id.webview_user);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://tutor.example/m/Home/LoingOut");
        // After logout the token is gone and normal_msg is stored as false; the read default of
        // true shows that a value was actually written.
        assertNull(app.getSharedPreferences("hmspush", Context.MODE_PRIVATE).getString("token", null));
        assertFalse(app.getSharedPreferences("hmspush", Context.MODE_PRIVATE).getBoolean("normal_msg", true));
    }

    @Test
    public void withoutHmsCoreThreeFailuresFallBackToAnotherPlatform() {
        // Creates the application without HMS Core installed, so each HMS registration attempt
        // fails.
        RuntimeEnvironment.getApplication();
        List<PriveviaPushCommand> commands = pushCommands();

        // Each failed attempt reports code 400. After the third, registerCount reaches the limit
        // in pushRegister, so the fourth result comes from the client for type 101 and succeeds.
        for (int i = 0; i < 3; i++) {
            assertEquals(2021, commands.get(i).getType());
            assertEquals(400, commands.get(i).getResultCode());
        }
        assertEquals(3, Constant.registerCount);
        assertEquals(101, Constant.registerType);
        assertEquals(200, commands.get(3).getResultCode());
        assertTrue(Constant.pushRegisterSucccess);
    }
}
