/*
 * Robolectric tests of the school-code check and of login, each run against the local
 * BackendServer that TestBackend starts. TestBackend's selectSchool drives the school screen and
 * returns the intent it starts. Its login helper takes that intent (or any other), an account and
 * a password, and returns the LoginActivity. Assertions then read what was stored through
 * PreferenceUtils, the toasts and dialogs shown, and the intents started.
 */
package com.sytador.tutor.ui.activity.account;

import static com.sytador.tutor.TestBackend.login;
import static com.sytador.tutor.TestBackend.selectSchool;
import static com.sytador.tutor.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import backend.BackendServer;

import com.sytador.sharelib.constant.UrlConstant;
import com.sytador.tutor.R;
import com.sytador.tutor.TestBackend;
import com.sytador.tutor.ui.activity.MainActivity;
import com.sytador.tutor.util.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SchoolAndLoginTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // Kept so that expected URLs can be built from the server's actual port.
        server = TestBackend.start();
    }

    @Test
    public void knownCodeIsCheckedAndConfirmedToLogin() throws Exception {
        // "10001" must be a school code in the backend's data file, and /sites then answers with
        // SiteUrl baseUrl + "s/10001/".
        Intent next = selectSchool("10001");

        String siteUrl = server.baseUrl() + "s/10001/";
        assertEquals(siteUrl, PreferenceUtils.getPrefString("top_base_url", ""));
        // The same URL must also land in the static UrlConstant.BOSS_BASE_URL, not only in
        // preferences.
        assertEquals(siteUrl, UrlConstant.BOSS_BASE_URL);
        // The school_name preference holds the code here, not the site's name.
        assertEquals("10001", PreferenceUtils.getPrefString("school_name", ""));
        assertTrue(PreferenceUtils.getPrefBoolean("is_select_school", false));
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void linkWithoutOpenTypeOpensAsUsual() {
        // This link has no open_type query, unlike the partner link in the last test.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("toptutor://com.sytador.tutor/school"));
        SchoolActivity school = Robolectric.buildActivity(SchoolActivity.class, link).setup().get();
        school.onBackPressed();
        // Back from a school screen opened by this link starts an intent in the home category.
        assertTrue(shadowOf(school).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void unknownAndEmptyCodes() throws Exception {
        SchoolActivity school = Robolectric.buildActivity(SchoolActivity.class).setup().get();
        TextView info = school.findViewById(R.id.tv_check_info);

        // An empty code is rejected without a request, so the toast and info text appear and no
        // progress dialog is created.
        school.findViewById(R.id.ibtn_check_school_code).performClick();
        assertEquals("请输入学校编码!", ShadowToast.getTextOfLatestToast());
        assertEquals("请输入学校编码!", info.getText().toString());
        assertNull(ShadowDialog.getLatestDialog());
        // Drains the main looper before the next click, so the empty-code toast and its tasks
        // don't mix with the next request.
        shadowOf(Looper.getMainLooper()).idle();

        ((TextView) school.findViewById(R.id.ed_input_school_code)).setText("99999");
        school.findViewById(R.id.ibtn_check_school_code).performClick();
        // Waits until the progress dialog is dismissed, that is, until the request for "99999" has
        // been answered. For a code not in the data file, BackendServer's /sites returns an empty
        // list.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("验证失败，请重新输入学校编码！", info.getText().toString());
        // After a failed check, confirm stays disabled and no base URL is stored.
        assertFalse(school.findViewById(R.id.btn_confirm).isEnabled());
        assertEquals("", PreferenceUtils.getPrefString("top_base_url", ""));
    }

    @Test
    public void loginSavesTheUserAndOpensTheAppPage() throws Exception {
        // student/123456 must be an account of school 10001 in the data file. The stored type 1
        // and user id 1001 come from the backend's Login answer.
        LoginActivity login = login(selectSchool("10001"), "student", "123456");

        assertTrue(PreferenceUtils.getPrefBoolean("top_is_login", false));
        assertEquals("student", PreferenceUtils.getPrefString("top_account", ""));
        assertEquals(1, PreferenceUtils.getPrefInt("top_type", 0));
        assertEquals(1001, PreferenceUtils.getPrefInt("top_user_id", 0));
        Intent main = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(2, main.getIntExtra("page_view", 0));
        // A successful login finishes the login screen after starting MainActivity.
        assertTrue(login.isFinishing());
    }

    @Test
    public void wrongAndEmptyPasswords() throws Exception {
        Intent loginIntent = selectSchool("10001");
        LoginActivity login = login(loginIntent, "student", "wrong");
        // BackendServer answers a wrong password with state 0 and this meg, and the app shows it
        // as a toast.
        assertEquals("密码错误！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(PreferenceUtils.getPrefBoolean("top_is_login", false));

        // Drains the looper so that the next assertion sees the new toast and not the earlier one.
        shadowOf(Looper.getMainLooper()).idle();
        ((TextView) login.findViewById(R.id.et_login_pwd)).setText("");
        login.findViewById(R.id.login_btn).performClick();
        // BackendServer never sends this text, so the empty-password check happens in the app
        // before any request.
        assertEquals("请输入正确账号和密码！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void partnerAppLoginGoesBackWithTheUser() throws Exception {
        // Run only for the school preferences it stores; the partner link below replaces its
        // intent.
        selectSchool("10001");
        Intent fromPartner = new Intent(Intent.ACTION_VIEW,
                Uri.parse("toptutor://com.sytador.tutor/login?open_type=2"));
        fromPartner.setPackage("com.sytador.tutor");
        LoginActivity login = login(fromPartner, "student", "123456");

        Intent back = shadowOf(login).getNextStartedActivity();
        // The reply goes to the topback scheme. It carries the incoming open_type, is_login=1, and
        // the type and user_id from the backend's answer.
        assertEquals("topback://com.sytador.jxn/back_login?open_type=2&is_login=1&type=1&user_id=1001",
                back.getDataString());
        // A login made for a partner hands the user back but doesn't mark this app as logged in.
        assertFalse(PreferenceUtils.getPrefBoolean("top_is_login", false));
    }
}
