/*
 * The floating dialog that edits one target's settings: the enabled switch, the start delay, the
 * press duration, the repeat count, the delay after the gesture, the random pixels and the label,
 * plus a remove button and an app row that opens the app grid. The switch and the remove button
 * report at once through the EditListener; Save hands the five values and the label to onConfirm,
 * keeping the old value for any number field left empty or unreadable.
 */
package app.clicker.settings.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.briviren.automatic.autoclicker.clicker.R;

import app.autoclick.floatwin.settings.ClickSettingsWindow;
import app.overlay.prefs.ClickConfig;
import c.b.b.a.dialog.DialogCallback;
import c.b.b.a.dialog.DialogHandle;
import c.b.b.a.dialog.DialogParams;
import c.b.b.a.touch.ConfirmDialog;

public class ClickSettingsView implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, DialogCallback {
    public Context context;
    public ClickConfig settings;
    public int index;
    public EditListener listener;
    public View contentView;
    public ConfirmDialog dialog;
    public Switch enableSwitch;
    public EditText startDelayInput;
    public EditText pressDurationInput;
    public EditText repeatInput;
    public EditText releaseDelayInput;
    public EditText randomPixelInput;
    public EditText labelInput;
    /**
     * The app row: selectedAppView shows appIconView and appNameView once an app is chosen in the
     * grid, which also sets packageName.
     */
    public View selectedAppView;
    public ImageView appIconView;
    public TextView appNameView;
    public String packageName;

    public ClickSettingsView(Context context, ClickConfig settings, int index, EditListener listener) {
        this.context = context;
        this.settings = settings;
        this.index = index;
        this.listener = listener;
        contentView = LayoutInflater.from(context).inflate(R.layout.autoclick_click_settings, null);
        enableSwitch = contentView.findViewById(R.id.enable_switch);
        startDelayInput = contentView.findViewById(R.id.et_start_delay);
        pressDurationInput = contentView.findViewById(R.id.et_press_duration);
        repeatInput = contentView.findViewById(R.id.et_repeat);
        releaseDelayInput = contentView.findViewById(R.id.et_release_delay);
        randomPixelInput = contentView.findViewById(R.id.et_random_pixel);
        labelInput = contentView.findViewById(R.id.et_label);
        selectedAppView = contentView.findViewById(R.id.selected_app);
        appIconView = contentView.findViewById(R.id.app_icon);
        appNameView = contentView.findViewById(R.id.app_name);

        enableSwitch.setChecked(settings.enabled);
        startDelayInput.setText(String.valueOf(settings.lastClickTime));
        pressDurationInput.setText(String.valueOf(settings.pressDuration));
        repeatInput.setText(String.valueOf(settings.repeatCount));
        releaseDelayInput.setText(String.valueOf(settings.releaseDelay));
        randomPixelInput.setText(String.valueOf(settings.mode));
        if (settings.label != null) {
            labelInput.setText(settings.label);
        }
        // The listener is set after the initial state, so filling the switch reports nothing.
        enableSwitch.setOnCheckedChangeListener(this);
        contentView.findViewById(R.id.remove).setOnClickListener(this);
        contentView.findViewById(R.id.app_row).setOnClickListener(this);

        DialogParams.Builder builder = DialogParams.builder();
        builder.contentType = 3;
        builder.backgroundRes = R.drawable.white_round_bg;
        builder.title = context.getString(R.string.autoclick_target_settings, index);
        builder.positiveText = context.getString(R.string.save);
        builder.negativeText = context.getString(android.R.string.cancel);
        builder.listener = this;
        builder.setCustomView(contentView);
        dialog = new ConfirmDialog(context, builder.build());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.remove) {
            listener.onRemove(this);
        } else if (v.getId() == R.id.app_row) {
            new ClickSettingsWindow(this).show();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        listener.onEnabledChanged(this, isChecked);
    }

    @Override
    public void onAction(DialogHandle handle, int which) {
        // -1 is the positive button, Save; Cancel changes nothing.
        if (which != -1) {
            return;
        }
        listener.onConfirm(readLong(startDelayInput, settings.lastClickTime),
                readLong(pressDurationInput, settings.pressDuration),
                (int) readLong(repeatInput, settings.repeatCount),
                readLong(releaseDelayInput, settings.releaseDelay),
                (int) readLong(randomPixelInput, settings.mode),
                labelInput.getText().toString().trim());
    }

    public static long readLong(EditText input, long defValue) {
        try {
            return Long.parseLong(input.getText().toString().trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    public interface EditListener {
        void onEnabledChanged(ClickSettingsView view, boolean enabled);

        void onRemove(ClickSettingsView view);

        void onConfirm(long lastClickTime, long pressDuration, int repeatCount, long releaseDelay, int mode, String label);
    }
}
