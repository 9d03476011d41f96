/*
 * Device and region facts for window and analytics choices: the country code (SIM, then network,
 * then locale; lower case, e.g. "ph"), the device description, and the checks that pick overlay
 * window types and flags.
 */
package app.base.util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

import app.base.device.DeviceInfo;

public class DeviceUtils {

    /**
     * Models whose overlay windows need TYPE_SYSTEM_ALERT below API 25 and must not lay out in
     * screen; entry 0 is the one OverlayPermission compares.
     */
    public static final String[] knownModels = {"MI 4LTE", "HM NOTE 1LTE"};

    /**
     * ROMs that refuse FLAG_LAYOUT_IN_SCREEN on overlay windows.
     */
    public static final String[] restrictedManufacturers = {"vivo"};

    public static String getCountryCode(Context context) {
        String code = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                code = tm.getSimCountryIso();
                if (TextUtils.isEmpty(code)) code = tm.getNetworkCountryIso();
            }
        } catch (Throwable ignored) {
        }
        if (TextUtils.isEmpty(code)) code = Locale.getDefault().getCountry();
        return code == null ? null : code.toLowerCase(Locale.US);
    }

    public static String getLocation(Context context) {
        return getCountryCode(context);
    }

    public static DeviceInfo getDeviceInfo() {
        return new DeviceInfo();
    }

    /**
     * Before API 19 a TYPE_TOAST window gets no touches.
     */
    public static boolean isLegacyDevice() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT;
    }

    public static boolean isRestrictedDevice() {
        for (String model : knownModels) {
            if (model.equalsIgnoreCase(Build.MODEL)) return true;
        }
        return false;
    }

    public static boolean isRestrictedRom() {
        for (String manufacturer : restrictedManufacturers) {
            if (manufacturer.equalsIgnoreCase(Build.MANUFACTURER)) return true;
        }
        return false;
    }
}
