/*
 * Converts a BD-09 point to WGS-84 in two steps: bd09_To_Gcj02 undoes the BD-09 shift, then
 * gcj02_To_Gps84 subtracts the GCJ-02 offset. Every step takes and returns latitude before
 * longitude, in degrees.
 */
package com.sytador.sharelib.util;

import com.sytador.sharelib.data.http.model.LatitudeLontitude;

/**
 * 坐标转换：百度坐标 BD-09 -> 国测局坐标 GCJ-02 -> GPS 坐标 WGS-84
 */
public class LocationUtil {
    private static final double X_PI = Math.PI * 3000.0 / 180.0;
    // 克拉索夫斯基椭球长半轴与偏心率平方
    private static final double A = 6378245.0;
    private static final double EE = 0.00669342162296594323;

    public static LatitudeLontitude bd09_To_Gps84(double latitude, double lontitude) {
        LatitudeLontitude gcj02 = bd09_To_Gcj02(latitude, lontitude);
        return gcj02_To_Gps84(gcj02.getLatitude(), gcj02.getLontitude());
    }

    private static LatitudeLontitude bd09_To_Gcj02(double latitude, double lontitude) {
        // Removes fixed offsets, turns the point into a radius and an angle, corrects the radius
        // by a small sine term of y and the angle by a cosine term of x, then converts back:
        // latitude comes from the sine and longitude from the cosine.
        double x = lontitude - 0.0065;
        double y = latitude - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        return new LatitudeLontitude(z * Math.sin(theta), z * Math.cos(theta));
    }

    private static LatitudeLontitude gcj02_To_Gps84(double latitude, double lontitude) {
        // Points outside this latitude and longitude box are returned unchanged; for example,
        // latitude 60 lies above 55.8271, so no offset is applied.
        if (outOfChina(latitude, lontitude)) {
            return new LatitudeLontitude(latitude, lontitude);
        }
        // The offset polynomials are evaluated relative to longitude 105 and latitude 35, then
        // dLat and dLon are scaled by the ellipsoid's meridian and parallel radii at this
        // latitude. The offset is computed at the input point itself, in a single pass.
        double x = lontitude - 105.0;
        double y = latitude - 35.0;
        double dLat = transformLat(x, y);
        double dLon = transformLon(x, y);
        double radLat = latitude / 180.0 * Math.PI;
        double magic = 1 - EE * Math.sin(radLat) * Math.sin(radLat);
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
        dLon = (dLon * 180.0) / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new LatitudeLontitude(latitude - dLat, lontitude - dLon);
    }

    private static boolean outOfChina(double latitude, double lontitude) {
        return lontitude < 72.004 || lontitude > 137.8347 || latitude < 0.8293 || latitude > 55.8271;
    }

    private static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformLon(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        return ret;
    }
}
