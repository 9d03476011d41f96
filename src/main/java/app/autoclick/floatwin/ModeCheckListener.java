/*
 * Keeps three mode radio buttons mutually exclusive and enables only the inputs that the checked
 * mode uses. NavWindow attaches one instance to all three buttons after setting their initial
 * state.
 */
package app.autoclick.floatwin;

import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;

public class ModeCheckListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * NavWindow passes etTime as timeInput and etCount as countInput.
     */
    public final RadioButton fixedRadio;
    public final RadioButton countRadio;
    public final RadioButton repeatRadio;
    public final EditText timeInput;
    public final EditText countInput;
    public final Spinner unitSpinner;

    public ModeCheckListener(NavWindow owner, RadioButton fixedRadio, EditText timeInput, Spinner unitSpinner, EditText countInput, RadioButton countRadio, RadioButton repeatRadio) {
        this.fixedRadio = fixedRadio;
        this.timeInput = timeInput;
        this.unitSpinner = unitSpinner;
        this.countInput = countInput;
        this.countRadio = countRadio;
        this.repeatRadio = repeatRadio;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking the other two buttons calls back here with isChecked false, which this guard
        // ignores, so the updates do not recurse.
        if (isChecked) {
            // The fixed mode disables every input. The count mode enables the time field and its
            // unit, and the repeat mode enables only the count field.
            if (buttonView == fixedRadio) {
                timeInput.setEnabled(false);
                unitSpinner.setEnabled(false);
                countInput.setEnabled(false);
                countRadio.setChecked(false);
                repeatRadio.setChecked(false);
            } else if (buttonView == countRadio) {
                timeInput.setEnabled(true);
                unitSpinner.setEnabled(true);
                countInput.setEnabled(false);
                fixedRadio.setChecked(false);
                repeatRadio.setChecked(false);
            } else if (buttonView == repeatRadio) {
                timeInput.setEnabled(false);
                unitSpinner.setEnabled(false);
                countInput.setEnabled(true);
                fixedRadio.setChecked(false);
                countRadio.setChecked(false);
            }
        }
    }
}
