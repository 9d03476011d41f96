/*
 * Writes the settings dialog's inputs back into the current StreamModel when Save is pressed;
 * other buttons change nothing. The checked radio sets the mode, one field sets a count, and the
 * other sets a duration in the selected unit.
 */
package app.autoclick.floatwin;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;

import java.util.concurrent.TimeUnit;

import app.model.stream.StreamModel;
import c.b.b.a.dialog.DialogCallback;
import c.b.b.a.dialog.DialogHandle;

public class SettingsDialogListener implements DialogCallback {
    public final StreamModel config;
    public final EditText nameInput;
    public final RadioButton timeRadio;
    public final RadioButton countRadio;
    public final RadioButton repeatRadio;
    public final EditText delayInput;
    public final Spinner unitSpinner;
    public final EditText limitInput;

    public SettingsDialogListener(NavWindow owner, StreamModel config, EditText nameInput, RadioButton timeRadio, RadioButton countRadio, RadioButton repeatRadio, EditText delayInput, Spinner unitSpinner, EditText limitInput) {
        this.config = config;
        this.nameInput = nameInput;
        this.timeRadio = timeRadio;
        this.countRadio = countRadio;
        this.repeatRadio = repeatRadio;
        this.delayInput = delayInput;
        this.unitSpinner = unitSpinner;
        this.limitInput = limitInput;
    }

    @Override
    public void onAction(DialogHandle handle, int which) {
        if (which == Dialog.BUTTON_POSITIVE) {
            config.name = nameInput.getText().toString().trim();
            if (timeRadio.isChecked()) {
                // The modes map to 1, 2 and 3; if no radio is checked, the old version is kept.
                config.version = 1;
            } else if (countRadio.isChecked()) {
                config.version = 2;
            } else if (repeatRadio.isChecked()) {
                config.version = 3;
            }
            int delay = 0;
            // Empty or non-numeric text leaves 0 instead of aborting the save.
            try {
                delay = Integer.parseInt(delayInput.getText().toString().trim());
            } catch (NumberFormatException e) {
            }
            // NavWindow passes etCount as delayInput, so state holds the count shown in that
            // field.
            config.state = delay;
            int unit = unitSpinner.getSelectedItemPosition();
            long limit = 0;
            try {
                limit = Long.parseLong(limitInput.getText().toString().trim());
            } catch (NumberFormatException e) {
            }
            // Position 0 is seconds and is raised to at least 1, so an empty field saves 1000 ms.
            // Position 1 turns 5 into 300000 ms and position 2 is hours. Any other position leaves
            // lastUsed as it was.
            switch (unit) {
                case 0:
                    limit = Math.max(limit, 1L);
                    config.lastUsed = TimeUnit.SECONDS.toMillis(limit);
                    break;
                case 1:
                    config.lastUsed = TimeUnit.MINUTES.toMillis(limit);
                    break;
                case 2:
                    config.lastUsed = TimeUnit.HOURS.toMillis(limit);
                    break;
            }
        }
    }
}
