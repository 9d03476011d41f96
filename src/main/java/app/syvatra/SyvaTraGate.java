/*
 * Decides whether the score prompt may be shown. It checks a remote list of excluded versions, a
 * stored clicked flag, a two-day gap since the stored show time and a count of successful clicks.
 * Every check must pass. The click threshold is clickThreshold, or, when that is 0, a value chosen
 * from the country code and then from the screen area.
 */
package app.syvatra;

import app.base.util.DeviceUtils;
import app.base.util.ScreenUtils;
import app.overlay.prefs.Prefs;
import app.remoteconfig.RemoteConfig;

import com.briviren.automatic.autoclicker.clicker.ClickApp;

import java.util.concurrent.TimeUnit;

public class SyvaTraGate {
    public static int computedThreshold;
    public static int clickThreshold;
    /**
     * There must be two days, or 172800000 ms, between showings.
     */
    public static long showInterval = TimeUnit.DAYS.toMillis(2);

    public static boolean shouldShowGuide() {
        // Versions listed remotely as a comma separated list never show the guide.
        int[] excludedVersions = null;
        String versionList = RemoteConfig.getString("score_guide_not_show_verlist", null);
        if (versionList != null) {
            // Parsing stops at the first entry Integer.parseInt rejects, which leaves
            // excludedVersions null and ignores the whole list. "1,2,x", or "1, 2" with a space,
            // turns the exclusion off.
            String[] parts = versionList.split(",");
            if (parts.length > 0) {
                int[] parsed = new int[parts.length];
                int index = 0;
                while (true) {
                    if (index >= parts.length) {
                        excludedVersions = parsed;
                        break;
                    }
                    try {
                        parsed[index] = Integer.parseInt(parts[index]);
                        index++;
                    } catch (NumberFormatException e) {
                        break;
                    }
                }
            }
        }
        boolean result = true;
        boolean versionAllowed = true;
        if (excludedVersions != null) {
            for (int i = 0; i < excludedVersions.length; i++) {
                // Only the constant 206006 is looked for in the list.
                if (206006 == excludedVersions[i]) {
                    versionAllowed = false;
                    break;
                }
            }
        }
        boolean canShow = false;
        if (versionAllowed) {
            Prefs.ensurePrefs();
            if (!Prefs.prefs.getBoolean("score_guide_clicked", false)) {
                Prefs.ensurePrefs();
                long lastShowTime = Prefs.prefs.getLong("score_guide_show_time", 0L);
                long elapsed = System.currentTimeMillis() - lastShowTime;
                // A show time one day ago gives 86400000 ms, under the interval, so the guide is
                // not shown. A zero or negative gap, from a future show time or a clock set back,
                // allows it.
                canShow = elapsed <= 0L || elapsed >= showInterval;
            }
        }
        if (!canShow) {
            return false;
        }
        int successCount = Prefs.getInt("click_success_cnt", 0);
        int threshold = clickThreshold;
        // While clickThreshold is 0, the threshold is worked out again on every call and kept in
        // computedThreshold.
        if (threshold == 0) {
            if ("ph".equals(DeviceUtils.getCountryCode(ClickApp.app))) {
                computedThreshold = 5;
            } else if ("my".equals(DeviceUtils.getCountryCode(ClickApp.app))) {
                computedThreshold = 5;
            } else if ("id".equals(DeviceUtils.getCountryCode(ClickApp.app))) {
                computedThreshold = 3;
            } else {
                int[] screenSize = ScreenUtils.getScreenSize(ClickApp.app);
                // A 720x1280 screen has 921600 pixels and gets threshold 3; a 480x800 screen has
                // 384000 and gets 5.
                if (screenSize[0] * screenSize[1] < 700000) {
                    computedThreshold = 5;
                } else {
                    computedThreshold = 3;
                }
            }
            threshold = computedThreshold;
        }
        // With 4 successful clicks and a threshold of 5, this returns false; result itself is
        // always true here.
        return successCount < threshold ? false : result;
    }
}
