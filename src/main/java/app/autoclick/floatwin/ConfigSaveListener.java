/*
 * Opens a ClickSettingsView for its ClickDotWindow and applies the dialog's results to that dot's
 * settings object, as ScrollConfigClickListener does for a swipe.
 */
package app.autoclick.floatwin;

public class ConfigSaveListener extends ScrollConfigClickListener {
    public ConfigSaveListener(ClickDotWindow owner) {
        super(owner);
    }
}
