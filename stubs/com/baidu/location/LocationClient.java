package com.baidu.location;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Baidu's location SDK (a device service, not served). While started it hands each
 * listener a fix every scan span, taken from the host's own LocationManager: GPS, else network,
 * else a criteria error (a network error when the host has no connection). The address comes
 * from the host's Geocoder where it has one.
 */
public class LocationClient {
    // a started client answers after this long, as a phone does, not at once
    private static final int FIRST_FIX_DELAY = 1000;
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable fix = new Runnable() {
        @Override
        public void run() {
            // the next fix is planned first, so that a listener's stop or restart replaces it
            if (option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
            BDLocation location = locate();
            for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
        }
    };

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        if (!started) {
            started = true;
            handler.postDelayed(fix, FIRST_FIX_DELAY);
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(fix);
    }

    public void restart() {
        stop();
        start();
    }

    public void enableLocInForeground(int id, Notification notification) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, notification);
    }

    private BDLocation locate() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location position = null;
        int type = BDLocation.TypeNetWorkLocation;
        try {
            if (option.openGps) {
                position = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                type = BDLocation.TypeGpsLocation;
            }
            if (position == null) {
                position = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                type = BDLocation.TypeNetWorkLocation;
            }
        } catch (SecurityException e) {
            position = null;
        }
        if (position == null) {
            // without a fix, network positioning needs a connection
            NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            return new BDLocation(network != null && network.isConnected() ? BDLocation.TypeCriteriaException
                    : BDLocation.TypeNetWorkException, 0, 0, null);
        }
        return new BDLocation(type, position.getLatitude(), position.getLongitude(),
                option.needAddress ? address(position) : null);
    }

    private String address(Location position) {
        try {
            List<Address> found = new Geocoder(context).getFromLocation(position.getLatitude(), position.getLongitude(), 1);
            return found == null || found.isEmpty() ? null : found.get(0).getAddressLine(0);
        } catch (Exception e) {
            return null;
        }
    }
}
