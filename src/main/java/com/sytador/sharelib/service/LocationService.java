/*
 * Wraps one Baidu LocationClient. The constructor creates the client and applies the default
 * options, registered listeners get results between start and stop, and setLocationOption can
 * replace the options later. The default coordinate type, bd09ll, is BD-09, the system that
 * LocationUtil.bd09_To_Gps84 takes as input.
 */
package com.sytador.sharelib.service;

import android.app.Notification;
import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 百度定位服务的封装，整个应用只创建一个
 */
public class LocationService {
    private LocationClient client;

    public LocationService(Context locationContext) {
        client = new LocationClient(locationContext);
        client.setLocOption(getDefaultLocationClientOption());
    }

    /**
     * Returns false and registers nothing for a null listener; otherwise it returns true once the
     * listener is handed to the client.
     */
    public boolean registerListener(BDAbstractLocationListener listener) {
        if (listener == null) {
            return false;
        }
        client.registerLocationListener(listener);
        return true;
    }

    public void unregisterListener(BDAbstractLocationListener listener) {
        if (listener != null) {
            client.unRegisterLocationListener(listener);
        }
    }

    /**
     * 默认参数：百度坐标 BD-09，打开 GPS，需要地址，3 秒定位一次
     */
    public LocationClientOption getDefaultLocationClientOption() {
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll");
        option.setOpenGps(true);
        option.setIsNeedAddress(true);
        option.setScanSpan(3000);
        return option;
    }

    /**
     * 定位服务当前的参数
     */
    public LocationClientOption getOption() {
        return client.getLocOption();
    }

    public void setLocationOption(LocationClientOption option) {
        // A null option is ignored, which leaves the client's current options in place.
        if (option != null) {
            client.setLocOption(option);
        }
    }

    public void start() {
        client.start();
    }

    public void stop() {
        client.stop();
    }

    public void restart() {
        client.restart();
    }

    /**
     * 以前台服务方式定位，通知栏显示 notification
     */
    public void enableLocInForeground(int id, Notification notification) {
        client.enableLocInForeground(id, notification);
    }
}
