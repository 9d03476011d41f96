/*
 * Reads and writes boost settings: whether the notice is on, its threshold percent, and the time
 * of the last boost, which with a remotely configured interval decides whether boosting is still
 * cooling down.
 */
package app.clicker.boost;

import app.overlay.prefs.Prefs;
import app.remoteconfig.RemoteConfig;
import app.util.CommonUtils;

import java.util.concurrent.TimeUnit;

public class BoostManager {

    public static boolean isNoticeEnabled() {
        return Prefs.getBoolean("boost_notice_enabled", true);
    }

    /**
     * 0：自动
     */
    public static int getNoticePercent() {
        return Prefs.getInt("boost_notice_percent", 0);
    }

    public static void setNoticePercent(int percent) {
        CommonUtils.setIntSetting("boost_notice_percent", percent);
    }

    public static void setLastBoostTime(long time) {
        CommonUtils.setLongSetting("boost_last_time", time);
    }

    public static boolean isBoostCoolingDown() {
        // With no stored time the default 0 makes elapsed the whole current epoch time, so the
        // cooldown counts as over.
        long elapsed = System.currentTimeMillis() - Prefs.getLong("boost_last_time", 0L);
        // Remote value in minutes, default 5, narrowed to int; 5 gives 300000 ms, so a boost 2
        // minutes ago is still cooling down.
        int min = (int) RemoteConfig.getLong("boost_min_interval", 5L);
        return elapsed < TimeUnit.MINUTES.toMillis(min);
    }


    /**
     * Package names that ProcessLoader marks as selected, which keeps them out of the activity's
     * app map and sorts them last.
     */
    public static final String[] BLOCKED_PACKAGES = {
            "com.twitter.android",
            "com.whatsapp",
            "com.beechat",
            "com.tencent.mm",
            "com.tencent.mobileqq",
            "org.telegram.messenger",
    };
}
