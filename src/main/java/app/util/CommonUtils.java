/*
 * The AppUtils helpers that the boost and label code call under this name.
 */
package app.util;

import java.util.Collection;

public final class CommonUtils {

    public static void logDebug(String message) {
        AppUtils.logDebug(message);
    }

    public static void setIntSetting(String key, int value) {
        AppUtils.setIntSetting(key, value);
    }

    public static void setLongSetting(String key, long value) {
        AppUtils.setLongSetting(key, value);
    }

    public static int sizeOf(Collection<?> collection) {
        return AppUtils.sizeOf(collection);
    }
}
