/*
 * Report payload that reads the device brand, model and Android release from Build at
 * construction; only the user ID is set afterwards.
 */
package com.sytador.tutor.bean;

import android.os.Build;

/**
 * 上报的手机信息
 */
public class MobileModel {
    private int user_id;
    private String brand = Build.BRAND;
    private String model = Build.MODEL;
    private String system_version = Build.VERSION.RELEASE;

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }
}
