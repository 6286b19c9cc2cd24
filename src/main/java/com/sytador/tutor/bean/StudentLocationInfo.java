/*
 * Report payload holding a user ID, longitude and latitude kept as strings, and an address text,
 * all set through the constructor.
 */
package com.sytador.tutor.bean;

/**
 * 上报的定位信息
 */
public class StudentLocationInfo {
    private int user_id;
    private String longitude;
    private String latitude;
    private String address;

    public StudentLocationInfo(int user_id, String longitude, String latitude, String address) {
        this.user_id = user_id;
        this.longitude = longitude;
        this.latitude = latitude;
        this.address = address;
    }
}
