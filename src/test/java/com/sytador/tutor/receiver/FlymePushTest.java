/*
 * Runs the push flow on a simulated Meizu device. setUp resets the backend and global state and
 * fakes the manufacturer and Flyme display string, so the lazily created application chooses the
 * Flyme client. The first test follows the broadcast command results through start-up
 * registration, alias binding after school selection and login, message counting, and logout from
 * the web view. The second test feeds tag and alias status answers straight to the receiver.
 */
package com.sytador.tutor.receiver;

import static com.sytador.tutor.TestBackend.login;
import static com.sytador.tutor.TestBackend.pushCommands;
import static com.sytador.tutor.TestBackend.selectSchool;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.webkit.WebView;

import cn.com.privevia.flymepush.FlymePushReceiver;
import cn.com.privevia.flymepush.TagAndAliasManager;
import cn.com.privevia.pushcore.entity.PriveviaPushCommand;

import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.meizu.cloud.pushsdk.PushManager;
import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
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
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lazy loading delays creating the application until getApplication is called, so onCreate sees
 * the faked Build values.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class FlymePushTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        ShadowBuild.setManufacturer("Meizu");
        ReflectionHelpers.setStaticField(Build.class, "DISPLAY", "Flyme 8.1.5.0A");
        // This call creates the application, so it must come after the Build values are set.
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Assumes at least one command result has arrived; an empty list makes get throw.
     */
    private PriveviaPushCommand lastCommand() {
        List<PriveviaPushCommand> commands = pushCommands();
        return commands.get(commands.size() - 1);
    }

    /**
     * Imitates a Meizu SDK broadcast. The method extra selects the receiver callback, and idling
     * the looper delivers it before returning.
     */
    private void meizu(String method, Intent intent) {
        app.sendBroadcast(intent.setAction(MzPushMessageReceiver.ACTION).setPackage(app.getPackageName())
                .putExtra(MzPushMessageReceiver.EXTRA_METHOD, method));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void registersThroughMeizuBindsTheUserAndCountsMessages() throws Exception {
        // The first result comes from registering during application start, and its token must
        // equal the Meizu push ID.
        PriveviaPushCommand registered = pushCommands().get(0);
        assertEquals(102, Constant.registerType);
        assertEquals(2021, registered.getType());
        assertEquals(200, registered.getResultCode());
        assertEquals(PushManager.getPushId(app), registered.getToken());

        // School "10001" and this login bind the alias, expected as "127_1001". The MainActivity
        // intent is kept for the logout step.
        Intent main = shadowOf(login(selectSchool("10001"), "student", "123456")).getNextStartedActivity();
        assertEquals(2025, lastCommand().getType());
        assertEquals(200, lastCommand().getResultCode());
        assertEquals("127_1001", lastCommand().getExtraMsg());
        assertTrue(Constant.isBindAlias);

        // Both a pass-through message and an arrived notification raise the saved message count,
        // so together they give 2.
        meizu("message", new Intent().putExtra("message", "新消息"));
        meizu("notification_arrived", new Intent().putExtra(MzPushMessageReceiver.EXTRA_DATA,
                new MzPushMessage("公告", "明天放假", "{}", 3)));
        assertEquals(2, PreferenceUtils.getPrefInt("push_message_count", 0));

        MainActivity shell = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        WebView web = shell.findViewById(R.id.webview_user);
        // Loading the logout URL in the main screen's web view makes the app issue one more push
        // command, checked by its type and result code.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://tutor.example/m/Home/LoingOut");
        assertEquals(2022, lastCommand().getType());
        assertEquals(200, lastCommand().getResultCode());
    }

    @Test
    public void tagAndAliasAnswersAsTheReceiverReadsThem() {
        // Idles the looper so the start-up broadcasts are delivered before the receiver is driven
        // directly.
        pushCommands();
        FlymePushReceiver receiver = new FlymePushReceiver();
        // Clears the manager's tag list, so the first answer is compared with no previous tags.
        TagAndAliasManager.getInstance().setTagList(null);
        // The expected types follow the list changes: none to a and a to a,b give 2023; a,b to a
        // and a to none give 2024; none to c gives 2023 again.
        int[] expected = {2023, 2023, 2024, 2024, 2023};
        String[][] lists = {{"a"}, {"a", "b"}, {"a"}, {}, {"c"}};
        for (int i = 0; i < lists.length; i++) {
            List<SubTagsStatus.Tag> tags = new ArrayList<>();
            for (String name : lists[i]) {
                // Each tag's ID is its position in the list.
                tags.add(new SubTagsStatus.Tag(tags.size(), name));
            }
            receiver.onSubTagsStatus(app, new SubTagsStatus("200", "", tags));
            assertEquals(Arrays.toString(lists[i]), expected[i], lastCommand().getType());
        }

        // A non-empty alias is stored in the manager; an empty one clears the stored alias and
        // reports a different type.
        receiver.onSubAliasStatus(app, new SubAliasStatus("200", "", "127_1001"));
        assertEquals(2025, lastCommand().getType());
        assertEquals("127_1001", TagAndAliasManager.getInstance().getAlias());
        receiver.onSubAliasStatus(app, new SubAliasStatus("200", "", ""));
        assertEquals(2026, lastCommand().getType());
        assertEquals("", TagAndAliasManager.getInstance().getAlias());
    }
}
