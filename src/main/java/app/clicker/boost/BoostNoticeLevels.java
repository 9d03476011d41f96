/*
 * Fixed set of notice threshold choices with display labels built once at class load;
 * indexOfPercent maps a stored percent back to its position in both arrays.
 */
package app.clicker.boost;

import app.base.App;

import com.briviren.automatic.autoclicker.clicker.R;

import java.util.Locale;

public class BoostNoticeLevels {

    /**
     * 为0时显示为自动
     */
    public static final int[] PERCENTS = {
            0, 90, 85, 80
    };

    /**
     * Same length and order as PERCENTS; filled by the static block, which needs App.instance set
     * before this class is first used.
     */
    public static final String[] LABELS = new String[PERCENTS.length];

    static {
        for (int i = 0; i < PERCENTS.length; i++) {
            int percent = PERCENTS[i];
            if (percent == 0) {
                LABELS[i] = App.instance.getString(R.string.boost_notice_auto);
            } else {
                // Locale.US keeps ASCII digits; 90 becomes "90%".
                LABELS[i] = String.format(Locale.US, "%d%s", percent, "%");
            }
        }
    }

    public static int indexOfPercent(int percent) {
        for (int i = 0; i < PERCENTS.length; i++) {
            if (percent == PERCENTS[i]) {
                return i;
            }
        }
        // -1 for a percent not in the list, e.g. 75.
        return -1;
    }
}
