/*
 * Computes a single duration once, during class initialisation, by mapping
 * DeviceInfo.getDeviceYear for ClickApp.app to a fixed value.
 */
package app.overlay.prefs;

import com.briviren.automatic.autoclicker.clicker.ClickApp;

import app.base.device.DeviceInfo;

/**
 * Duration picked once at class-load time from the device year:
 * 150 for 2008–2014, 80 for 2015–2016, otherwise 100.
 */
public class AnimationDurations {

    public static final long duration = calculateDuration();

    private static long calculateDuration() {
        // Years are matched exactly, so a year before 2008 or after 2016 falls to the default.
        switch (DeviceInfo.getDeviceYear(ClickApp.app)) {
            case 2008:
            case 2009:
            case 2010:
            case 2011:
            case 2012:
            case 2013:
            case 2014:
                return 150L;
            case 2015:
            case 2016:
                return 80L;
            default:
                return 100L;
        }
    }
}
