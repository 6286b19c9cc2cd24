/*
 * Exercises the web shell MainActivity in Robolectric. It covers how the shell is reached from
 * login, the login screen's buttons, a push deep link and the page_view extra. It also covers how
 * the installed WebViewClient routes links, errors, refreshes and the back key. Each test starts
 * the backend and grants the location, storage and phone permissions, then drives the activity
 * through ActivityController and the shadow WebView. Results are read from the next started
 * activity, the latest toast or dialog, and values stored through PreferenceUtils.
 */
package com.sytador.tutor.ui.activity;

import static com.sytador.tutor.TestBackend.login;
import static com.sytador.tutor.TestBackend.selectSchool;
import static com.sytador.tutor.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import backend.BackendServer;

import com.sytador.sharelib.constant.Constant;
import com.sytador.sharelib.data.http.manager.BossRequestManager;
import com.sytador.tutor.R;
import com.sytador.tutor.TestBackend;
import com.sytador.tutor.constant.Constants;
import com.sytador.tutor.ui.activity.account.LoginActivity;
import com.sytador.tutor.util.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The page the shell loads for school 10001; links in these tests are built on it.
     */
    private static final String APP_PAGE = "http://tutor.example/m/";
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
    }

    private static WebView web(MainActivity main) {
        return main.findViewById(R.id.webview_user);
    }

    /**
     * Calls the installed client's shouldOverrideUrlLoading, as a tapped link would. True means
     * the shell handled the URL itself and the WebView does not load it.
     */
    private static boolean route(MainActivity main, String url) {
        WebViewClient client = shadowOf(web(main)).getWebViewClient();
        return client.shouldOverrideUrlLoading(web(main), url);
    }

    /**
     * Opens the shell with page_view 2 and no login, for tests that only need its WebView and
     * routing.
     */
    private static MainActivity appPage() {
        return Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("page_view", 2)).setup().get();
    }

    @Test
    public void loggedInShellLogsInAgainAfterTenMinutesAwayAndLogsOut() throws Exception {
        Intent mainIntent = shadowOf(login(selectSchool("10001"), "student", "123456")).getNextStartedActivity();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, mainIntent).setup();
        MainActivity main = controller.get();
        // After login the shell loads the root of the app page.
        assertEquals(APP_PAGE, shadowOf(web(main)).getLastLoadedUrl());

        web(main).loadUrl(APP_PAGE + "s/me/Index");
        controller.pause().stop();
        // eleven minutes in the background: the app times it with the wall clock
        Constants.firstTime -= Duration.ofMinutes(11).toMillis();
        // Clearing top_is_login makes the later true prove that the shell logged in again.
        PreferenceUtils.setPrefBoolean("top_is_login", false);
        controller.restart().start().resume();
        // After more than ten minutes away, a dialog shows while the shell logs in again. Once the
        // app page root loads the dialog is gone, so the page visited before leaving is not
        // restored.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitFor(() -> APP_PAGE.equals(shadowOf(web(main)).getLastLoadedUrl()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(PreferenceUtils.getPrefBoolean("top_is_login", false));

        // The logout link is consumed by the shell. It clears the login flag, resets top_user_id
        // to 0, starts LoginActivity and finishes the shell.
        assertTrue(route(main, APP_PAGE + "Home/LoingOut"));
        assertFalse(PreferenceUtils.getPrefBoolean("top_is_login", false));
        assertEquals(0, PreferenceUtils.getPrefInt("top_user_id", -1));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void forgetPasswordAndRegisterPagesOpenFromLoginAndCloseOnBack() throws Exception {
        // The login screen for school 10001; its saved top_base_url prefixes the pages that both
        // buttons open.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, selectSchool("10001")).setup().get();
        String school = PreferenceUtils.getPrefString("top_base_url", "");

        login.findViewById(R.id.forgetPwd_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity forget = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        assertEquals(school + "m/forget", shadowOf(web(forget)).getLastLoadedUrl());
        // On a page opened this way, the back key finishes the shell instead of asking for a
        // second press.
        forget.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(forget.isFinishing());

        login.findViewById(R.id.btn_Register).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity register = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        assertEquals(school + "m/pub/CompanyRegister", shadowOf(web(register)).getLastLoadedUrl());
    }

    @Test
    public void pushLinkOpensOnlyAppPagesAndReportsLocationFromANewProcess() throws Exception {
        login(selectSchool("10001"), "student", "123456");
        // a tapped notification starts a new process: the school and login are saved, the API
        // service is not yet created
        Constant.APISERVICE_INIT = false;
        // With APISERVICE_INIT false and the manager's API service set to null by reflection, the
        // shell has to create the service again itself.
        ReflectionHelpers.setField(BossRequestManager.getInstance(), "mApiService", null);
        String pushed = APP_PAGE + "s/log/Index";
        // The deep link carries the pushed page, URL-encoded, in its url parameter. The shell
        // loads the app page first and opens the pushed page only when that page finishes loading.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("toptutor://com.sytador.tutor/main?type=push&url=" + Uri.encode(pushed)))).setup().get();
        assertEquals(APP_PAGE, shadowOf(web(main)).getLastLoadedUrl());
        shadowOf(web(main)).getWebViewClient().onPageFinished(web(main), APP_PAGE);
        assertEquals(pushed, shadowOf(web(main)).getLastLoadedUrl());
        // A state report reaching the backend after three simulated seconds shows that the rebuilt
        // API service works.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitFor(() -> !server.received("locationStateAdd").isEmpty());

        // A link on another host or a javascript: URL is refused with a toast, and finishing the
        // app page then loads nothing else.
        for (String other : new String[]{"http://evil.example/m/", "javascript:alert(1)"}) {
            MainActivity refused = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW,
                    Uri.parse("toptutor://com.sytador.tutor/main?type=push&url=" + Uri.encode(other)))).setup().get();
            assertEquals("推送消息不符合规则!", ShadowToast.getTextOfLatestToast());
            shadowOf(web(refused)).getWebViewClient().onPageFinished(web(refused), APP_PAGE);
            assertEquals(APP_PAGE, shadowOf(web(refused)).getLastLoadedUrl());
        }
    }

    @Test
    public void pageLinksAreRouted() {
        MainActivity main = appPage();

        // ClearCache returns false, so the WebView still loads the URL, and the cache is cleared
        // as well.
        assertFalse(route(main, APP_PAGE + "ClearCache"));
        assertTrue(shadowOf(web(main)).wasClearCacheCalled());

        // A tel: link is handled by starting the dialer with the same URI.
        assertTrue(route(main, "tel:10086"));
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());

        // With no matching app installed, this link is consumed and only shows a toast.
        assertTrue(route(main, APP_PAGE + "s/Home/Jxn"));
        assertEquals("没有安装微信或版本过低！", ShadowToast.getTextOfLatestToast());

        // An .apk link goes to a browser. With no activity resolving the view intent, a toast says
        // so. Once one is registered, the shell starts a chooser wrapping ACTION_VIEW of the same
        // URI.
        assertTrue(route(main, APP_PAGE + "files/report.apk"));
        assertEquals("没有匹配的浏览器", ShadowToast.getTextOfLatestToast());
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(APP_PAGE + "files/report.apk"));
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(view, browser);
        assertTrue(route(main, APP_PAGE + "files/report.apk"));
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(view.getData(), ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getData());

        // An ordinary app page is left to the WebView and starts nothing.
        assertFalse(route(main, APP_PAGE + "s/apply/Index"));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /**
     * Registers a partner package with the given version name in the shadow PackageManager.
     */
    private static void installPartner(String version) {
        PackageInfo partner = new PackageInfo();
        partner.packageName = "com.sytador.jxn";
        partner.versionName = version;
        partner.applicationInfo = new ApplicationInfo();
        partner.applicationInfo.packageName = partner.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(partner);
    }

    @Test
    public void partnerAppLinkNeedsANewEnoughPartner() {
        MainActivity main = appPage();
        // Without the partner installed, the link asks for the latest version and then falls back
        // to the browser path, whose last toast reports no browser.
        assertTrue(route(main, APP_PAGE + "s/LoginJxn"));
        assertTrue(ShadowToast.showedToast("请下载技续牛最新版本!"));
        assertEquals("没有匹配的浏览器", ShadowToast.getTextOfLatestToast());

        // Version 1.0.0 is too old: the same request toast shows and nothing starts.
        installPartner("1.0.0");
        ShadowToast.reset();
        assertTrue(route(main, APP_PAGE + "s/LoginJxn"));
        assertTrue(ShadowToast.showedToast("请下载技续牛最新版本!"));
        assertNull(shadowOf(main).getNextStartedActivity());

        // With 1.1.0, the shell opens the partner through a toptojxn URI addressed to its package,
        // carrying the stored account and password as query parameters. The password "a&b+c" comes
        // back intact, so the values are encoded.
        installPartner("1.1.0");
        PreferenceUtils.setPrefString("top_account", "student");
        PreferenceUtils.setPrefString("top_passwd", "a&b+c");
        assertTrue(route(main, APP_PAGE + "s/LoginJxn"));
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals("com.sytador.jxn", opened.getPackage());
        Uri open = opened.getData();
        assertEquals("toptojxn", open.getScheme());
        assertEquals("student", open.getQueryParameter("account"));
        assertEquals("a&b+c", open.getQueryParameter("passwd"));
    }

    @Test
    public void errorViewRetryAndPullToRefreshReloadTheLastPage() {
        MainActivity main = appPage();
        String page = APP_PAGE + "s/apply/Index";
        WebViewClient client = shadowOf(web(main)).getWebViewClient();
        // Starting this page before the error makes it the page that retry and pull-to-refresh
        // reload.
        client.onPageStarted(web(main), page, null);
        // With no active network, the connect error shows the error layout in place of the web
        // view layout.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        client.onReceivedError(web(main), WebViewClient.ERROR_CONNECT, "offline", page);
        assertTrue(main.findViewById(R.id.rl_error).isShown());
        assertFalse(main.findViewById(R.id.rl_web_view).isShown());

        // The WebView moves on to the app page first, so the reload proves that the last started
        // page is used, not the current one.
        web(main).loadUrl(APP_PAGE);
        main.findViewById(R.id.btn_refresh).performClick();
        assertEquals(page, shadowOf(web(main)).getLastLoadedUrl());

        web(main).loadUrl(APP_PAGE);
        // SwipeRefreshLayout keeps its listener in the private mListener field, read here to fire
        // a refresh without a gesture.
        SwipeRefreshLayout.OnRefreshListener pull = ReflectionHelpers.getField(main.findViewById(R.id.refresh_web_view), "mListener");
        pull.onRefresh();
        assertEquals(page, shadowOf(web(main)).getLastLoadedUrl());
    }

    @Test
    public void backKeyGoesBackInThePageThenAsksASecondPress() {
        MainActivity main = appPage();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // While the WebView can go back, the back key moves back in the page history.
        shadowOf(web(main)).setCanGoBack(true);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(1, shadowOf(web(main)).getGoBackInvocations());

        shadowOf(web(main)).setCanGoBack(false);
        // At the start of the history, the first press only shows a toast and starts nothing; the
        // next press starts a CATEGORY_HOME intent.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(shadowOf(main).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }
}
