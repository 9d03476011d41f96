/*
 * Describes this device: its model from Build, and getDeviceYear, the year in which a phone with
 * this much memory was typical (-1 when the memory is unknown).
 */
package app.base.device;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

public class DeviceInfo {
    public String model = Build.MODEL;

    /**
     * Maps total RAM to a year: up to 512 MB gives 2010, 1 GB 2012, 1.5 GB 2013, 2 GB 2014,
     * 3 GB 2015, 4 GB 2016, more 2017.
     */
    public static int getDeviceYear(Context context) {
        if (context == null) return -1;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) return -1;
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        long mb = info.totalMem / (1024L * 1024L);
        if (mb <= 0) return -1;
        if (mb <= 512) return 2010;
        if (mb <= 1024) return 2012;
        if (mb <= 1536) return 2013;
        if (mb <= 2048) return 2014;
        if (mb <= 3072) return 2015;
        if (mb <= 4096) return 2016;
        return 2017;
    }
}
