package com.baidu.location;

/**
 * Stand-in for Baidu's location SDK (a device service, not served): how often and from what a
 * fix is made.
 */
public class LocationClientOption {
    int scanSpan;
    boolean openGps;
    boolean needAddress;

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }
}
