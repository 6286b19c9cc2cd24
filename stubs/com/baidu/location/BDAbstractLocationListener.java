package com.baidu.location;

/**
 * Stand-in for Baidu's location SDK (a device service, not served): receives each fix.
 */
public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
