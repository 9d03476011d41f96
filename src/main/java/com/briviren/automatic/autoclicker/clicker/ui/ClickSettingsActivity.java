/*
 * Edits the auto-click timing settings: click duration, slide duration, click frequency, random
 * pixel offset and a skip-error switch. loadSettingsIntoViews stores each stored value in a saved*
 * field and shows it in its field. Each read* method converts the current text, and for the three
 * timing fields the unit spinner, into one comparable number. hasUnsavedChanges compares those
 * numbers with the saved* fields. Text edits, spinner picks and switch taps all go through
 * updateSaveButton, which enables Save only when every field is filled and something differs.
 * onSaveClick writes only the values that changed and closes the screen.
 */
package com.briviren.automatic.autoclicker.clicker.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import app.overlay.prefs.AnimationDurations;
import app.overlay.prefs.Prefs;
import app.ui.listener.ResetSettingsListener;
import app.util.AppUtils;

import app.base.TrackerRegistry;

import app.shared.lib.base.text.TextWatcherAdapter;

import com.briviren.automatic.autoclicker.clicker.R;

import c.b.b.a.toolbar.ToolBarActivity;

import java.lang.ref.WeakReference;

public class ClickSettingsActivity extends ToolBarActivity {

    public Spinner mClickDurSpinner;

    public Spinner mClickFreSpinner;

    public Spinner mSlideDurSpinner;

    public EditText mEtClickDur;

    public EditText mEtSlideDur;

    public EditText mEtRandomPixel;

    public EditText mEtClickFre;

    public CompoundButton mSkipErrorSwitch;
    public View mSaveBtn;
    public TextView mHintView;

    /**
     * Saved* fields are the baseline for change detection; they are set once when the views are
     * loaded and never changed when saving.
     */
    public long savedClickDuration;
    public long savedSlideDuration;
    public long savedClickFrequency;
    public int savedRandomPixel;

    public boolean savedSkipError;

    /**
     * One watcher is shared by all four text fields, so any edit re-checks the Save button.
     */
    public TextWatcherAdapter textWatcher = new TextWatcherAdapter() {
        @Override
        public void afterTextChanged(Editable editable) {
            updateSaveButton();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_autoclick_settings);
        ButterKnife.bind(this);

        // Loading comes before adding the watchers, so filling the fields here does not call
        // updateSaveButton.
        loadSettingsIntoViews();

        mEtClickDur.addTextChangedListener(textWatcher);
        mEtSlideDur.addTextChangedListener(textWatcher);
        mEtRandomPixel.addTextChangedListener(textWatcher);
        mEtClickFre.addTextChangedListener(textWatcher);
    }

    public final void loadSettingsIntoViews() {
        //时间单位spinner
        String[] items = getResources().getStringArray(R.array.time_unit);
        // All three spinners share this adapter and start at position 0, which the read* methods
        // treat as the stored unit.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, items);
        mClickDurSpinner.setAdapter(adapter);
        mSlideDurSpinner.setAdapter(adapter);
        mClickFreSpinner.setAdapter(adapter);

        // Defaults are 50 for click duration and 200 for slide duration when nothing is stored.
        savedClickDuration = Prefs.getLong("click_click_dur", 50L);
        mEtClickDur.setText(String.valueOf(savedClickDuration));

        savedSlideDuration = Prefs.getLong("click_slide_dur", 200L);
        mEtSlideDur.setText(String.valueOf(savedSlideDuration));

        savedClickFrequency = AppUtils.getClickFrequency();
        mEtClickFre.setText(String.valueOf(savedClickFrequency));

        savedRandomPixel = AppUtils.getRandomPixelCount();
        mEtRandomPixel.setText(String.valueOf(savedRandomPixel));

        savedSkipError = Prefs.getBoolean("click_skip_error", false);
        mSkipErrorSwitch.setChecked(savedSkipError);

        // The hint is built by filling the string resource's format specifier with
        // AnimationDurations.duration.
        String hint = String.format(getString(R.string.autoclick_interval_hint), AnimationDurations.duration);
        mHintView.setText(hint);
    }

    /**
     * Reads the stored values again, as after a reset, and re-checks the Save button against the
     * new baselines.
     */
    public static void reloadSettings(ClickSettingsActivity activity) {
        activity.loadSettingsIntoViews();
        activity.updateSaveButton();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.autoclick_settings, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Reset only opens a confirmation dialog; ResetSettingsListener does the work when
        // confirmed, and Cancel just closes the dialog.
        if (item.getItemId() == R.id.reset) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.autoclick_tip)
                    .setMessage(R.string.autoclick_reset_confirm)
                    .setPositiveButton(R.string.autoclick_confirm, new ResetSettingsListener(this))
                    .setNegativeButton(R.string.autoclick_cancel, null)
                    .create()
                    .show();
        }
        super.onOptionsItemSelected(item);
        // True is returned for every item, even after the superclass has handled it.
        return true;
    }

    @Override
    public void onBackPressed() {
        // With pending edits, Back asks before leaving; Exit finishes without saving, and Cancel
        // keeps the screen open.
        if (hasUnsavedChanges()) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.autoclick_tip)
                    .setMessage(R.string.autoclick_exit_confirm)
                    .setPositiveButton(R.string.autoclick_exit, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })
                    .setNegativeButton(R.string.autoclick_cancel, null)
                    .create()
                    .show();
        } else {
            super.onBackPressed();
        }
    }

    public final boolean hasUnsavedChanges() {
        // Values are compared after unit conversion. For example, a stored 50 shown as "50" with
        // spinner position 0 reads back as 50, so there is no change. Choosing position 1 reads
        // 50000 and counts as a change.
        if (savedSkipError != mSkipErrorSwitch.isChecked() ||
                savedClickDuration != readClickDuration() ||
                savedSlideDuration != readSlideDuration() ||
                savedClickFrequency != readClickFrequency() ||
                savedRandomPixel != readRandomPixel()) {
            return true;
        }
        return false;
    }

    public final void updateSaveButton() {
        // Whitespace-only text counts as empty here, although the read* methods would parse it as
        // 0.
        boolean hasEmptyInput =
                mEtClickDur.getText().toString().trim().isEmpty() ||
                mEtSlideDur.getText().toString().trim().isEmpty() ||
                mEtRandomPixel.getText().toString().trim().isEmpty() ||
                mEtClickFre.getText().toString().trim().isEmpty();
        // Both conditions are needed: a field cleared back to its saved value of 0 still leaves
        // Save disabled.
        mSaveBtn.setEnabled(!hasEmptyInput && hasUnsavedChanges());
    }

    public void onCancelClick() {
        finish();
    }

    public void onSaveClick() {
        // Each value is written only if it differs from its baseline, so unchanged keys are left
        // untouched.
        boolean skipError = mSkipErrorSwitch.isChecked();
        if (skipError != savedSkipError) {
            AppUtils.setBooleanSetting("click_skip_error", skipError);
        }

        long clickDuration = readClickDuration();
        if (clickDuration != savedClickDuration) {
            AppUtils.setLongSetting("click_click_dur", clickDuration);
        }

        long slideDuration = readSlideDuration();
        if (slideDuration != savedSlideDuration) {
            AppUtils.setLongSetting("click_slide_dur", slideDuration);
        }

        int pixelCount = readRandomPixel();
        if (pixelCount != savedRandomPixel) {
            // The random pixel count is written straight to TrackerRegistry.prefs with apply(),
            // which saves asynchronously. Listeners are then notified by hand instead of through
            // an AppUtils setter.
            TrackerRegistry.prefs.edit().putInt("click_random_pixel", pixelCount).apply();
            // 通知仍存活的监听者
            Integer value = pixelCount;
            for (WeakReference<TrackerRegistry.ChangeListener> reference : TrackerRegistry.listeners) {
                TrackerRegistry.ChangeListener listener = reference.get();
                // References whose listener has been collected are skipped; they are not removed
                // from the list.
                if (listener != null) {
                    listener.onValueChanged("click_random_pixel", value);
                }
            }
        }

        long clickFrequency = readClickFrequency();
        if (clickFrequency != savedClickFrequency) {
            AppUtils.setLongSetting("click_fre", clickFrequency);
        }

        // The screen closes after saving, so the saved* baselines do not need refreshing.
        finish();
    }

    public void onSkipErrorLayoutClick() {
        // Toggling in code does not call updateSaveButton on its own, so it is called explicitly.
        mSkipErrorSwitch.toggle();
        updateSaveButton();
    }

    public void onSpinnerSelected() {
        updateSaveButton();
    }

    public final long readClickDuration() {
        long value;
        try {
            // Empty text, non-digits or digits beyond the long range all fall back to 0.
            value = Long.parseLong(mEtClickDur.getText().toString().trim());
        } catch (Throwable th) {
            value = 0;
        }
        int position = mClickDurSpinner.getSelectedItemPosition();
        // Any position other than 0 scales by 1000. For example, "3" with position 1 gives 3000,
        // and with position 0 gives 3.
        if (position != 0) {
            //秒
            value *= 1000;
        }
        return value;
    }

    public final long readSlideDuration() {
        long value;
        try {
            value = Long.parseLong(mEtSlideDur.getText().toString().trim());
        } catch (Throwable th) {
            value = 0;
        }
        int position = mSlideDurSpinner.getSelectedItemPosition();
        if (position != 0) {
            //秒
            value *= 1000;
        }
        return value;
    }

    public final long readClickFrequency() {
        long value;
        try {
            value = Long.parseLong(mEtClickFre.getText().toString().trim());
        } catch (Throwable th) {
            value = 0;
        }
        int position = mClickFreSpinner.getSelectedItemPosition();
        if (position != 0) {
            //秒
            value *= 1000;
        }
        return value;
    }

    public final int readRandomPixel() {
        try {
            return Integer.parseInt(mEtRandomPixel.getText().toString().trim());
        } catch (Throwable th) {
            // Unparseable text gives 0, so a cleared field compares as 0 against the saved value.
            return 0;
        }
    }
}
