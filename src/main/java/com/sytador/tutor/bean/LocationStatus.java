/*
 * Report payload pairing a user ID with a state code; the constructor accepts any int without
 * checking it.
 */
package com.sytador.tutor.bean;

/**
 * 上报的定位状态：1 定位失败或无权限，2 网络异常，3 定位成功
 */
public class LocationStatus {
    private int user_id;
    private int state;

    public LocationStatus(int user_id, int state) {
        this.user_id = user_id;
        this.state = state;
    }
}
