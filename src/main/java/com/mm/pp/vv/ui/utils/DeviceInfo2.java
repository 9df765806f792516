/*
 * Returns Build fields unchanged: getRom gives the manufacturer and getRomVersion the display
 * build string. No value is cached, and empty values are not checked.
 */
package com.mm.pp.vv.ui.utils;

import android.os.Build;

/**
 * What the device says of itself, for the information list of the Me tab.
 */
public final class DeviceInfo2 {

    public static final DeviceInfo2 INSTANCE = new DeviceInfo2();

    private DeviceInfo2() {
    }

    public final String getRom() {
        return Build.MANUFACTURER;
    }

    public final String getRomVersion() {
        return Build.DISPLAY;
    }

    public final String getBrand() {
        return Build.BRAND;
    }

    public final String getModel() {
        return Build.MODEL;
    }
}
