/*
 * Tells which vendor ROM the device runs, from the manufacturer and brand the build reports.
 */
package app.base.rom;

import android.os.Build;

public class RomUtils {

    public static boolean isVivo() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER) || "vivo".equalsIgnoreCase(Build.BRAND);
    }
}
