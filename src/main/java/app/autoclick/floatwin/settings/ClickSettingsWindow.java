/*
 * Opens the app grid (ClickDialog) for a ClickSettingsView's app row. The grid reports the chosen
 * app through ClickSettingsSelectionListener, whose owner's settingsView receives the app's name,
 * icon and package.
 */
package app.autoclick.floatwin.settings;

import app.autoclick.floatwin.ClickDialog;
import app.clicker.settings.ui.ClickSettingsView;

public class ClickSettingsWindow {
    public ClickSettingsView settingsView;

    public ClickSettingsWindow(ClickSettingsView settingsView) {
        this.settingsView = settingsView;
    }

    public void show() {
        new ClickDialog(settingsView.context, new ClickSettingsSelectionListener(this)).attach();
    }

    public static class ClickSettingsSelectionListener implements ClickDialog.AppSelectionListener {
        public final ClickSettingsWindow owner;

        public ClickSettingsSelectionListener(ClickSettingsWindow owner) {
            this.owner = owner;
        }
    }
}
