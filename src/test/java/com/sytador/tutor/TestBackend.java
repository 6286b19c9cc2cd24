package com.sytador.tutor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.widget.TextView;

import backend.BackendServer;
import cn.com.privevia.pushcore.PriveviaRepeater;
import cn.com.privevia.pushcore.entity.PriveviaPushCommand;
import butterknife.internal.DebouncingOnClickListener;

import com.sytador.sharelib.constant.Constant;
import com.sytador.sharelib.constant.UrlConstant;
import com.sytador.tutor.ui.activity.account.LoginActivity;
import com.sytador.tutor.ui.activity.account.SchoolActivity;
import com.yanzhenjie.permission.PermissionActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The backend replacement, started once on a free port for all tests, and the app's own
 * process-wide state set back as a new process would have it.
 */
public final class TestBackend {
    private static BackendServer server;

    /**
     * The server is created only on the first call. Port 0 lets the OS choose a free port, and
     * later calls reuse the server and only clear what it received.
     */
    public static synchronized BackendServer start() throws Exception {
        if (server == null) {
            // This path is resolved against the directory the tests run from.
            server = new BackendServer(0, Paths.get("stubs/backend/data.json"));
        }
        server.clearReceived();
        // Every test starts from the same base URLs and flags. Without this, values left by an
        // earlier test would leak in.
        UrlConstant.PLATFORM_BASE_URL = server.baseUrl();
        UrlConstant.BOSS_BASE_URL = "https://boss.internship.example/";
        // The reset lets the Huawei branch get its three tries again. 101 is the JPush value that
        // pushRegister otherwise sets.
        Constant.registerCount = 0;
        Constant.registerType = 101;
        Constant.isPermissionSuccess = true;
        Constant.isBindAlias = false;
        Constant.APISERVICE_INIT = false;
        Constant.PUSH_ALIAS = "";
        Constant.pushRegisterSucccess = false;
        Constant.locationRestart = false;
        // ButterKnife turns clicks back on from a posted task that an ended test left unrun, and
        // FileProvider keeps the storage roots of the test before: a new process has neither
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        return server;
    }

    /**
     * Runs the main looper until the condition holds: HTTP answers come from OkHttp's threads.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // counted in real sleeps: Robolectric's clock stands still here
        for (int i = 0; i < 500; i++) {
            // Idling before each check delivers answers posted from OkHttp threads. 500 rounds of
            // 20 ms bound the wait to about 10 s.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /**
     * Checks the school code on the launcher screen and confirms it: the intent for LoginActivity.
     */
    public static Intent selectSchool(String code) throws InterruptedException {
        SchoolActivity school = Robolectric.buildActivity(SchoolActivity.class).setup().get();
        ((TextView) school.findViewById(R.id.ed_input_school_code)).setText(code);
        school.findViewById(R.id.ibtn_check_school_code).performClick();
        // Confirm is enabled only once the code check has been answered.
        waitFor(() -> school.findViewById(R.id.btn_confirm).isEnabled());
        school.findViewById(R.id.btn_confirm).performClick();
        // Idling records the activity start caused by the click before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // This is null when the confirm click started no activity.
        return shadowOf(school).getNextStartedActivity();
    }

    /**
     * Logs in on the login screen that the intent opens: that screen, once the answer came.
     */
    public static LoginActivity login(Intent loginIntent, String account, String passwd) throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, loginIntent).setup().get();
        ((TextView) login.findViewById(R.id.et_account)).setText(account);
        ((TextView) login.findViewById(R.id.et_login_pwd)).setText(passwd);
        login.findViewById(R.id.login_btn).performClick();
        // Relies on the login click having shown a dialog, because getLatestDialog is null
        // otherwise.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        return login;
    }

    /**
     * The user refuses the permissions that the activity asked for through AndPermission.
     */
    public static void denyPermissions(Activity activity) {
        // AndPermission asks through its own activity, which has to be the next one started.
        Intent request = shadowOf(activity).getNextStartedActivity();
        PermissionActivity asking = Robolectric.buildActivity(PermissionActivity.class, request).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(asking).getLastRequestedPermission();
        // Every requested permission is refused, in the order it was asked.
        int[] denied = new int[asked.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        asking.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        // Advancing one second lets delayed callbacks that follow the refusal run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * The push command results that reached the app's receiver so far, oldest first.
     */
    public static List<PriveviaPushCommand> pushCommands() {
        // Idling first delivers queued broadcasts before the list is read.
        shadowOf(Looper.getMainLooper()).idle();
        List<PriveviaPushCommand> commands = new ArrayList<>();
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            // Only command-result broadcasts count. Other kinds on the same action are skipped.
            if (PriveviaRepeater.ACTION_RECEIVE.equals(intent.getAction())
                    && intent.getIntExtra(PriveviaRepeater.EXTRA_KIND, 0) == PriveviaRepeater.KIND_COMMAND_RESULT) {
                commands.add((PriveviaPushCommand) intent.getSerializableExtra(PriveviaRepeater.EXTRA_DATA));
            }
        }
        return commands;
    }
}
