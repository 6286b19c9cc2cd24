package com.baidu.location;

/**
 * Stand-in for Baidu's location SDK (a device service, not served): how often and from what a
 * fix is made.
 */
public class LocationClientOption {
    int scanSpan;
    boolean openGps;
    boolean needAddress;
    // the SDK's own default, China's GCJ-02
    String coorType = "gcj02";

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }
}
