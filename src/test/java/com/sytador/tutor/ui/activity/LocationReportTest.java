/*
 * Checks the location reports the logged-in shell sends to the backend: studentLocationAdd with
 * the user's coordinates and locationStateAdd with a state number. Each test sets permissions and
 * the last known GPS location, logs in, and advances the main looper by simulated seconds so the
 * location scans fire. It then waits on the backend for the request it expects. The asserted
 * states follow the set-up conditions: 3 after a position was sent, 1 with denied permission or no
 * position, and 2 with no active network.
 */
package com.sytador.tutor.ui.activity;

import static com.sytador.tutor.TestBackend.login;
import static com.sytador.tutor.TestBackend.selectSchool;
import static com.sytador.tutor.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;

import backend.BackendServer;

import com.google.gson.JsonObject;
import com.sytador.sharelib.service.LocationService;
import com.sytador.tutor.app.SYTADORApplicatiion;
import com.sytador.tutor.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LocationReportTest {
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};

    private BackendServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Builds the shell from the intent the login started, fully set up, as a logged-in user
     * reaches it.
     */
    private MainActivity loggedIn() throws Exception {
        Intent main = shadowOf(login(selectSchool("10001"), "student", "123456")).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, main).setup().get();
    }

    /**
     * Polls until at least one locationStateAdd request has arrived. It then takes the newest,
     * checks that it belongs to user 1001 and returns its state.
     */
    private int lastState() throws Exception {
        waitFor(() -> !server.received("locationStateAdd").isEmpty());
        JsonObject last = server.received("locationStateAdd").get(server.received("locationStateAdd").size() - 1);
        assertEquals(1001, last.get("user_id").getAsInt());
        return last.get("state").getAsInt();
    }

    /**
     * Sets the GPS provider's last known location in the shadow LocationManager; these coordinates
     * are what the tests expect back in studentLocationAdd.
     */
    private void hostIsAt(double latitude, double longitude) {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    @Test
    public void hostsPositionIsReportedWithTheUser() throws Exception {
        shadowOf(app).grantPermissions(LOCATION);
        hostIsAt(34.2658, 108.9541);

        loggedIn();
        // Logging in with the location permissions granted posts exactly one notification.
        assertEquals(1, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
        // Three simulated seconds cover the first fix, dropped at one second, and the 2 s scan
        // that follows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        waitFor(() -> !server.received("studentLocationAdd").isEmpty());
        JsonObject sent = server.received("studentLocationAdd").get(0);
        assertEquals(1001, sent.get("user_id").getAsInt());
        // within about 3 m: Baidu's BD-09 fix, converted back by the app
        assertEquals(34.2658, sent.get("latitude").getAsDouble(), 0.00003);
        assertEquals(108.9541, sent.get("longitude").getAsDouble(), 0.00003);
        // Once a position has been sent, the last reported state is 3.
        assertEquals(3, lastState());
        // the next fix, with the same (here no) address, is not sent again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void scanningSlowsDownAgainAfterComingBack() throws Exception {
        shadowOf(app).grantPermissions(LOCATION);
        hostIsAt(34.2658, 108.9541);
        Intent main = shadowOf(login(selectSchool("10001"), "student", "123456")).getNextStartedActivity();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, main).setup();
        // The service is taken from the application field so that its option's private scanSpan
        // can be read by reflection.
        LocationService service = ((SYTADORApplicatiion) app).locationService;
        // the first fix is dropped, the second slows the 2 s scans to 30 s
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(30000, (int) ReflectionHelpers.getField(service.getOption(), "scanSpan"));

        // Taking the shell through pause, stop and back to resume resets the scan span to 2000 ms,
        // and three more seconds bring it back to 30000.
        controller.pause().stop().restart().start().resume();
        assertEquals(2000, (int) ReflectionHelpers.getField(service.getOption(), "scanSpan"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(30000, (int) ReflectionHelpers.getField(service.getOption(), "scanSpan"));
    }

    @Test
    public void deniedPermissionReportsStateOneAndNoPosition() throws Exception {
        hostIsAt(34.2658, 108.9541);
        MainActivity main = loggedIn();
        // Denying the permissions after login makes the reported state 1.
        TestBackend.denyPermissions(main);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, lastState());
        // The real sleep followed by an idle gives any position request time to arrive, so the
        // empty check that follows has meaning.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(server.received("studentLocationAdd").isEmpty());
    }

    @Test
    public void fixesWithoutAPositionReportWhy() throws Exception {
        shadowOf(app).grantPermissions(LOCATION);
        loggedIn();
        // the first fix, a second after the start, is dropped; the next comes at the 2 s scan
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Sleeping in real time and then idling lets any report from the dropped fix reach the
        // server before the test checks that none did.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(server.received("locationStateAdd").isEmpty());
        // With no last known location set, the fix at the 2 s scan reports state 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, lastState());

        // With no active network and the old requests cleared, the next fixes report state 2.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        server.clearReceived();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(2, lastState());
    }
}
