/*
 * Wires ClickSettingsActivity to its layout: it assigns each spinner, text field, switch, Save
 * button and hint view, and routes widget events to the activity. Picks on the click-duration,
 * frequency and slide-duration spinners call onSpinnerSelected, which re-checks the Save button.
 * Taps on Save, the skip-error row and Cancel go through ButterKnife's debouncing listener, which
 * ignores extra taps that arrive before it re-arms. Every lookup is required, so a missing id
 * throws while the activity is being bound.
 */
package com.briviren.automatic.autoclicker.clicker.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briviren.automatic.autoclicker.clicker.R;

public class ClickSettingsActivity_ViewBinding implements Unbinder {
    public ClickSettingsActivity target;

    public ClickSettingsActivity_ViewBinding(final ClickSettingsActivity target, View source) {
        this.target = target;
        View view;
        // The description string is only used in the error message if the view is missing.
        view = Utils.findRequiredView(source, R.id.tu_click_dur, "field 'mClickDurSpinner' and method 'onSpinnerSelected'");
        // One lookup serves both the field and the listener; the cast checks that the view really
        // is a Spinner.
        target.mClickDurSpinner = Utils.castView(view, R.id.tu_click_dur, "field 'mClickDurSpinner'", Spinner.class);
        ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
                // Confirms that the reporting parent is a Spinner before forwarding the call; the
                // position itself is not passed on.
                Utils.castParam(parent, "onItemSelected", 0, "onSpinnerSelected", 0, Spinner.class);
                target.onSpinnerSelected();
            }

            // Clearing the selection is ignored and does not re-check the Save button.
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        view = Utils.findRequiredView(source, R.id.tu_click_fre, "field 'mClickFreSpinner' and method 'onSpinnerSelected'");
        target.mClickFreSpinner = Utils.castView(view, R.id.tu_click_fre, "field 'mClickFreSpinner'", Spinner.class);
        // Shares the click-duration spinner's listener, which does not depend on the spinner.
        ((AdapterView<?>) view).setOnItemSelectedListener(target.mClickDurSpinner.getOnItemSelectedListener());
        view = Utils.findRequiredView(source, R.id.tu_slide_dur, "field 'mSlideDurSpinner' and method 'onSpinnerSelected'");
        target.mSlideDurSpinner = Utils.castView(view, R.id.tu_slide_dur, "field 'mSlideDurSpinner'", Spinner.class);
        ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
                Utils.castParam(parent, "onItemSelected", 0, "onSpinnerSelected", 0, Spinner.class);
                target.onSpinnerSelected();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        target.mEtClickDur = Utils.findRequiredViewAsType(source, R.id.et_click_duration, "field 'mEtClickDur'", EditText.class);
        target.mEtSlideDur = Utils.findRequiredViewAsType(source, R.id.et_slide_duration, "field 'mEtSlideDur'", EditText.class);
        target.mEtRandomPixel = Utils.findRequiredViewAsType(source, R.id.et_random_pixel, "field 'mEtRandomPixel'", EditText.class);
        target.mEtClickFre = Utils.findRequiredViewAsType(source, R.id.et_click_fre, "field 'mEtClickFre'", EditText.class);
        target.mSkipErrorSwitch = Utils.findRequiredViewAsType(source, R.id.switch_skip_error, "field 'mSkipErrorSwitch'", CompoundButton.class);
        view = Utils.findRequiredView(source, R.id.save, "field 'mSaveBtn' and method 'onSaveClick'");
        // The Save button is kept as a plain View, because the activity only toggles whether it is
        // enabled.
        target.mSaveBtn = view;
        // Debouncing keeps a quick double tap from calling onSaveClick twice before finish takes
        // effect.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSaveClick();
            }
        });
        // The hint is looked up by the framework hint id, not an app id.
        target.mHintView = Utils.findRequiredViewAsType(source, android.R.id.hint, "field 'mHintView'", TextView.class);
        // The whole skip-error row is the tap target; the switch is toggled in code by
        // onSkipErrorLayoutClick.
        Utils.findRequiredView(source, R.id.layout_skip_error, "method 'onSkipErrorLayoutClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSkipErrorLayoutClick();
            }
        });
        Utils.findRequiredView(source, R.id.cancel, "method 'onCancelClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCancelClick();
            }
        });
    }

    @Override
    public void unbind() {
        // Clears the bound fields once; a second call finds no target and does nothing.
        if (target != null) {
            target.mClickDurSpinner = null;
            target.mClickFreSpinner = null;
            target.mSlideDurSpinner = null;
            target.mEtClickDur = null;
            target.mEtSlideDur = null;
            target.mEtRandomPixel = null;
            target.mEtClickFre = null;
            target.mSkipErrorSwitch = null;
            target.mSaveBtn = null;
            target.mHintView = null;
            target = null;
        }
    }
}
