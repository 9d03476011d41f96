/*
 * Clears AppUtils.settingsStore once the score guide overlay is dismissed.
 */
package app.syvatra;

import app.util.AppUtils;

public final class SyvaTraCallback implements SettingsStore.Listener {
    public void onDismiss() {
        AppUtils.settingsStore = null;
    }
}
