/*
 * Immutable coordinate pair with latitude first in the constructor; LocationUtil uses it for every
 * converted point.
 */
package com.sytador.sharelib.data.http.model;

/**
 * 经纬度
 */
public class LatitudeLontitude {
    private double latitude;
    private double lontitude;

    public LatitudeLontitude(double latitude, double lontitude) {
        this.latitude = latitude;
        this.lontitude = lontitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLontitude() {
        return lontitude;
    }
}
