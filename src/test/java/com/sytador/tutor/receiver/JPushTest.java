/*
 * Drives the app's push handling in Robolectric. The backend started before each test records the
 * push commands the app reports. JPush intents are broadcast to the app's own package so that its
 * receivers run. The helpers read what the receivers did from the broadcasts the shadow
 * application recorded: messages forwarded with ACTION_RECEIVE and local RECEIVER_PUSH broadcasts.
 * Static flags in Constant and values in PreferenceUtils carry state between the receiver, the
 * login flow and the logout route, so each test reads them after the step under test.
 */
package com.sytador.tutor.receiver;

import static com.sytador.tutor.TestBackend.login;
import static com.sytador.tutor.TestBackend.pushCommands;
import static com.sytador.tutor.TestBackend.selectSchool;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import cn.com.privevia.pushcore.PriveviaRepeater;
import cn.com.privevia.pushcore.entity.PriveviaPushCommand;
import cn.com.privevia.pushcore.entity.PriveviaPushMsg;
import cn.jpush.android.api.JPushInterface;

import com.sytador.sharelib.constant.Constant;
import com.sytador.tutor.R;
import com.sytador.tutor.TestBackend;
import com.sytador.tutor.ui.activity.MainActivity;
import com.sytador.tutor.util.AppUtils;
import com.sytador.tutor.util.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class JPushTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        // The application is loaded lazily, so fetching it only after TestBackend.start makes its
        // startup, including the registration the first test reads, run against the started
        // backend.
        TestBackend.start();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Scoping the broadcast to the app package limits it to the app's own receivers. Idling the
     * main looper afterwards lets the receivers and anything they post finish before the caller
     * asserts.
     */
    private void push(Intent intent) {
        app.sendBroadcast(intent.setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Keeps the payload of every recorded ACTION_RECEIVE broadcast except command results, in send
     * order, so index 0 is the first pushed message. An intent without EXTRA_KIND reads as kind 0.
     */
    private List<PriveviaPushMsg> pushMessages() {
        List<PriveviaPushMsg> messages = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (PriveviaRepeater.ACTION_RECEIVE.equals(intent.getAction())
                    && intent.getIntExtra(PriveviaRepeater.EXTRA_KIND, 0) != PriveviaRepeater.KIND_COMMAND_RESULT) {
                messages.add((PriveviaPushMsg) intent.getSerializableExtra(PriveviaRepeater.EXTRA_DATA));
            }
        }
        return messages;
    }

    /**
     * The shadow keeps every broadcast of the test, so this count grows by one for each announced
     * message.
     */
    private long pushBroadcasts() {
        return shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> PassMessageReceiver.RECEIVER_PUSH.equals(i.getAction())).count();
    }

    @Test
    public void registersOnStartBindsTheUserAndUnregistersOnLogout() throws Exception {
        // The first command the backend recorded comes from the app start, before any login.
        PriveviaPushCommand registered = pushCommands().get(0);
        assertEquals(101, Constant.registerType);
        assertEquals(2021, registered.getType());
        assertEquals(200, registered.getResultCode());
        assertEquals(JPushInterface.getRegistrationID(app), registered.getToken());
        assertEquals(32, registered.getToken().length());
        assertTrue(Constant.pushRegisterSucccess);

        // Logging in as the student of school 10001 returns the login activity, whose next started
        // activity is the main shell; the alias is bound by then.
        Intent main = shadowOf(login(selectSchool("10001"), "student", "123456")).getNextStartedActivity();
        String alias = AppUtils.getPushAlias(app);
        assertEquals("127_1001", alias);
        assertEquals(alias, app.getSharedPreferences("jpush", Context.MODE_PRIVATE).getString("alias", null));
        assertTrue(Constant.isBindAlias);

        MainActivity shell = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        WebView web = shell.findViewById(R.id.webview_user);
        // Routing the logout link through the shell's own WebViewClient, as a tapped link would,
        // ends with a type 2022 command and clears all three push flags.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://tutor.example/m/Home/LoingOut");
        PriveviaPushCommand unregistered = pushCommands().get(pushCommands().size() - 1);
        assertEquals(2022, unregistered.getType());
        assertEquals(200, unregistered.getResultCode());
        assertFalse(Constant.pushRegisterSucccess);
        assertFalse(Constant.isBindAlias);
        // The default of true makes this fail unless the flag was written as false.
        assertFalse(PreferenceUtils.getPrefBoolean("is_register_push", true));
    }

    @Test
    public void messagesAndNotificationsAreCountedAndAnnounced() {
        // A custom message raises push_message_count, sends one RECEIVER_PUSH broadcast and
        // forwards its text as the first message.
        push(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).putExtra(JPushInterface.EXTRA_MESSAGE, "新消息"));
        assertEquals(1, PreferenceUtils.getPrefInt("push_message_count", 0));
        assertEquals(1, pushBroadcasts());
        assertEquals("新消息", pushMessages().get(0).getMsg());

        // A notification whose extra is a JSON object is forwarded with the object parsed into
        // getKeyValue, the number 7 arriving as the integer 7, and with no raw extra string.
        push(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED)
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, "公告")
                .putExtra(JPushInterface.EXTRA_ALERT, "明天放假")
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"url\":\"http://tutor.example/m/\",\"id\":7}"));
        assertEquals(2, PreferenceUtils.getPrefInt("push_message_count", 0));
        assertEquals(2, pushBroadcasts());
        PriveviaPushMsg json = pushMessages().get(1);
        assertEquals("公告", json.getTitle());
        assertEquals("http://tutor.example/m/", json.getKeyValue().get("url"));
        assertEquals(7, json.getKeyValue().get("id"));
        assertNull(json.getExtraMsg());

        // An extra that is not JSON is kept as the raw string instead, with no key-value map.
        push(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED).putExtra(JPushInterface.EXTRA_EXTRA, "plain"));
        PriveviaPushMsg text = pushMessages().get(2);
        assertEquals("plain", text.getExtraMsg());
        assertNull(text.getKeyValue());
        assertEquals(3, PreferenceUtils.getPrefInt("push_message_count", 0));

        // without an extra payload: neither a map nor a string, and the click still goes on
        push(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED).putExtra(JPushInterface.EXTRA_ALERT, "通知"));
        push(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).putExtra(JPushInterface.EXTRA_ALERT, "通知"));
        // Four received pushes give a count of 4, while the opened notification adds a fifth
        // forwarded message without raising the count.
        assertEquals(4, PreferenceUtils.getPrefInt("push_message_count", 0));
        assertEquals(5, pushMessages().size());
        assertEquals("通知", pushMessages().get(4).getContent());
        assertNull(pushMessages().get(4).getExtraMsg());
    }

    @Test
    public void registrationWithoutAnIdFailsAndRegistersAgain() {
        // The commands the start already recorded are counted, so the ones this broadcast causes
        // sit at before and before + 1.
        int before = pushCommands().size();
        // A registration broadcast with no ID extra is reported as a 400 command and sets
        // registerCount to 1. It then triggers a new registration that succeeds with 200.
        push(new Intent(JPushInterface.ACTION_REGISTRATION_ID));
        List<PriveviaPushCommand> commands = pushCommands();
        assertEquals(400, commands.get(before).getResultCode());
        assertEquals(1, Constant.registerCount);
        assertEquals(200, commands.get(before + 1).getResultCode());
        assertEquals(2021, commands.get(before + 1).getType());
    }
}
