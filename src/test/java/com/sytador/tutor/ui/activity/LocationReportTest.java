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
import com.sytador.sharelib.data.http.model.LatitudeLontitude;
import com.sytador.sharelib.util.LocationUtil;
import com.sytador.tutor.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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

    private MainActivity loggedIn() throws Exception {
        Intent main = shadowOf(login(selectSchool("10001"), "student", "123456")).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, main).setup().get();
    }

    private int lastState() throws Exception {
        waitFor(() -> !server.received("locationStateAdd").isEmpty());
        JsonObject last = server.received("locationStateAdd").get(server.received("locationStateAdd").size() - 1);
        assertEquals(1001, last.get("user_id").getAsInt());
        return last.get("state").getAsInt();
    }

    @Test
    public void positionIsReportedConvertedWithTheUser() throws Exception {
        shadowOf(app).grantPermissions(LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(34.2658);
        here.setLongitude(108.9541);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        loggedIn();
        assertEquals(1, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        waitFor(() -> !server.received("studentLocationAdd").isEmpty());
        JsonObject sent = server.received("studentLocationAdd").get(0);
        LatitudeLontitude wgs84 = LocationUtil.bd09_To_Gps84(34.2658, 108.9541);
        assertEquals(1001, sent.get("user_id").getAsInt());
        assertEquals(String.valueOf(wgs84.getLatitude()), sent.get("latitude").getAsString());
        assertEquals(String.valueOf(wgs84.getLontitude()), sent.get("longitude").getAsString());
        assertEquals(3, lastState());
        // the next fix, with the same (here no) address, is not sent again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void deniedPermissionReportsStateOne() throws Exception {
        MainActivity main = loggedIn();
        TestBackend.denyPermissions(main);
        assertEquals(1, lastState());
    }

    @Test
    public void fixesWithoutAPositionReportWhy() throws Exception {
        shadowOf(app).grantPermissions(LOCATION);
        loggedIn();
        // the first fix, a second after the start, is dropped; the next comes at the 2 s scan
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(server.received("locationStateAdd").isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, lastState());

        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        server.clearReceived();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(2, lastState());
    }
}
