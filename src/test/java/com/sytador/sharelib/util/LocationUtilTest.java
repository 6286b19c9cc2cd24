package com.sytador.sharelib.util;

import static org.junit.Assert.assertEquals;

import com.sytador.sharelib.data.http.model.LatitudeLontitude;

import org.junit.Test;

public class LocationUtilTest {

    @Test
    public void baiduCoordinatesBecomeGps() {
        // Tiananmen: Baidu (BD-09) 39.9147, 116.4040 is GPS (WGS-84) about 39.9073, 116.3913
        LatitudeLontitude beijing = LocationUtil.bd09_To_Gps84(39.9147, 116.4040);
        // A tolerance of 0.0005 degrees, about 55 m of latitude, absorbs rounding in the reference
        // points.
        assertEquals(39.9073, beijing.getLatitude(), 0.0005);
        assertEquals(116.3913, beijing.getLontitude(), 0.0005);

        // outside China only Baidu's own offset is taken off
        LatitudeLontitude paris = LocationUtil.bd09_To_Gps84(48.8626, 2.3587);
        assertEquals(48.8566, paris.getLatitude(), 0.0005);
        assertEquals(2.3522, paris.getLontitude(), 0.0005);
    }
}
