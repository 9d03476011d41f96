/*
 * Builds the floating control bar of the auto-clicker and turns button taps into calls on the
 * ClickScheduler singleton. The constructor inflates the layout, hooks every button to onClick,
 * and applies the collapse state and the idle mode. It also prepares overlay window params near
 * the top-left corner, but does not add the window. onClick starts or stops a run, adds or removes
 * tasks, closes, toggles collapse, or builds the settings dialog. That dialog's radio, save and
 * picker behaviour live in ModeCheckListener, SettingsDialogListener and SettingsClickListener.
 */
package app.autoclick.floatwin;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.briviren.automatic.autoclicker.clicker.R;
import com.briviren.automatic.autoclicker.clicker.acc.BeyondAccessibility;
import com.briviren.automatic.autoclicker.clicker.widget.FloatScrollLinearLayout;

import app.model.stream.StreamModel;
import app.permission.AccessibilityPermissionActivity;
import c.b.b.a.dialog.DialogParams;
import app.ui.overlay.OverlayPermission;
import c.b.b.a.touch.ConfirmDialog;
import app.base.util.ActivityLauncher;
import app.base.util.DensityUtils;
import app.base.util.ScreenUtils;
import app.util.AppUtils;

public class NavWindow implements View.OnClickListener, FloatScrollLinearLayout.FloatScrollCallback, NavMarker {
    public Context context;
    public int offsetX;
    public int offsetY;
    public FloatScrollLinearLayout layout;
    public LayoutInflater inflater;
    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;

    /**
     * When true, only the close and expand buttons are visible; the collapse button flips it.
     */
    public boolean collapsed;

    public ImageView startButton;
    public ImageView addDotButton, addScrollButton;
    public ImageView removeButton;
    public ImageView closeButton;
    public ImageView settingsButton;
    public ImageView collapseButton;


    public NavWindow(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        // The horizontal margin is 1.5 dp. The vertical one is a quarter of
        // ScreenUtils.getScreenDensity, rounded, so 3.0 gives round(0.75) = 1.
        offsetX = DensityUtils.dpToPx(1.5f);
        offsetY = Math.round(ScreenUtils.getScreenDensity(context) * 0.25f);

        layout = (FloatScrollLinearLayout) LayoutInflater.from(this.context).inflate(R.layout.autoclick_nav_win, null);
        layout.setCallback(this);

        startButton = layout.findViewById(R.id.start);
        startButton.setOnClickListener(this);

        addDotButton = layout.findViewById(R.id.add_click_dot);
        addDotButton.setOnClickListener(this);
        addScrollButton = layout.findViewById(R.id.add_scroll);
        addScrollButton.setOnClickListener(this);

        removeButton = layout.findViewById(R.id.remove);
        removeButton.setOnClickListener(this);

        closeButton = layout.findViewById(R.id.close);
        closeButton.setOnClickListener(this);

        settingsButton = layout.findViewById(R.id.settings);
        settingsButton.setOnClickListener(this);

        collapseButton = layout.findViewById(R.id.collapse);
        collapseButton.setOnClickListener(this);

        // Both calls need the buttons found above; setMode(3) puts the bar in its idle look.
        updateCollapseState();
        setMode(3);

        layoutParams = new WindowManager.LayoutParams();
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.type = OverlayPermission.overlayWindowType();
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
        layoutParams.x = offsetX;
        layoutParams.y = offsetY;
        // No gravity is set here, which matters for the direction test in moveBy.
        layoutParams.windowAnimations = R.style.float_dlg_anim;
    }


    /**
     * Mode 3 is idle: the start icon shows and the edit buttons are enabled. Mode 1 is running:
     * the stop icon shows and the edit buttons are disabled, so tasks cannot be added or removed
     * mid-run. Other values change nothing.
     */
    public final void setMode(int mode) {
        switch (mode) {
            case 3: {
                if (startButton != null) {
                    startButton.setImageResource(R.drawable.svg_ic_start);
                }
                setViewEnabled(addDotButton, true);
                setViewEnabled(addScrollButton, true);
                setViewEnabled(removeButton, true);
                break;
            }
            case 1: {
                if (startButton != null) {
                    startButton.setImageResource(R.drawable.svg_ic_stop);
                }
                setViewEnabled(addDotButton, false);
                setViewEnabled(addScrollButton, false);
                setViewEnabled(removeButton, false);
                break;
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.start: {
                // State 1 means a run is in progress, so the same button stops it.
                if (ClickScheduler.getInstance().state == 1) {
                    ClickScheduler.Holder.INSTANCE.cancelRun();
                    break;
                }
                ClickScheduler scheduler = ClickScheduler.Holder.INSTANCE;
                if (scheduler.state == 1) {
                    break;
                }
                // Without the accessibility service, the permission screen opens and this tap
                // ends; start must be tapped again afterwards.
                if (!AppUtils.isAccessibilityServiceEnabled(scheduler.context, BeyondAccessibility.class)) {
                    ActivityLauncher.launch(scheduler.context, AccessibilityPermissionActivity.class);
                    break;
                }
                // The start time is reloaded and tasks are made inactive before they start. The
                // state moves to 1 only if startTasks reports success.
                scheduler.startTime = AppUtils.getClickFrequency();
                scheduler.setTasksActive(false);
                if (scheduler.startTasks()) {
                    StreamModel config = scheduler.config;
                    // Version 2 is the mode whose duration field the dialog enables. It posts
                    // message 2 after lastUsed ms, so a 5 minute setting posts it 300000 ms later.
                    if (config.version == 2) {
                        scheduler.handler.sendEmptyMessageDelayed(2, config.lastUsed);
                    }
                    scheduler.setState(1);
                }
                break;
            }
            case R.id.add_click_dot: {
                ClickScheduler scheduler = ClickScheduler.getInstance();
                // Each new dot is built with the scheduler's context and window manager, not this
                // bar's.
                scheduler.addTask(new ClickDotWindow(scheduler.context, scheduler.windowManager));
                break;
            }
            case R.id.add_scroll: {
                ClickScheduler scheduler = ClickScheduler.getInstance();
                scheduler.addTask(new DotLineOverlay(scheduler.context, scheduler.windowManager));
                break;
            }
            case R.id.remove: {
                ClickScheduler scheduler = ClickScheduler.getInstance();
                // Removes only the most recent task. isReady detaches its window first; if that
                // fails, the task stays in the list and taskCount is unchanged.
                if (scheduler.tasks.isEmpty()) {
                    break;
                }
                int size = scheduler.tasks.size();
                GestureTask lastTask = scheduler.tasks.get(size - 1);
                if (lastTask.isReady()) {
                    scheduler.tasks.remove(lastTask);
                    scheduler.taskCount--;
                }
                break;
            }
            case R.id.close: {
                ClickScheduler scheduler = ClickScheduler.getInstance();
                // Tasks are stopped before the check for unsaved changes. Dialog 1 handles that
                // case; otherwise the scheduler closes at once.
                scheduler.stopAll();
                if (scheduler.hasUnsavedChanges()) {
                    scheduler.showDialog(1, null);
                    break;
                }
                scheduler.close();
                break;
            }
            case R.id.settings: {
                // The dialog edits the scheduler's live config object, so Save writes straight
                // into it.
                View contentView = inflater.inflate(R.layout.autoclick_config_settings, null);
                View emptyView = contentView.findViewById(android.R.id.list);
                final EditText etName = contentView.findViewById(android.R.id.title);
                final StreamModel config = ClickScheduler.getInstance().config;
                // A null name shows the placeholder text, and Save would then store that text as
                // the name.
                if (config.name != null) {
                    etName.setText(config.name);
                } else {
                    etName.setText(R.string.autoclick_config_noname);
                }
                EditText etTime = contentView.findViewById(android.R.id.text1);
                final EditText etCount = contentView.findViewById(android.R.id.text2);
                // The duration field always shows lastUsed in whole seconds, so 90000 ms shows as
                // 90. The unit spinner is not set here and stays on its first entry, and etCount
                // shows state.
                etTime.setText(String.valueOf(config.lastUsed / 1000));
                etCount.setText(String.valueOf(config.state));
                String[] durys = context.getResources().getStringArray(R.array.time_unit_dur);
                ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, durys);
                final Spinner unitSpinner = contentView.findViewById(R.id.time_unit);
                unitSpinner.setAdapter(adapter);

                final RadioButton modeFixRadio = contentView.findViewById(android.R.id.button1);
                final RadioButton modeCountRadio = contentView.findViewById(android.R.id.button2);
                final RadioButton modeRepeatRadio = contentView.findViewById(android.R.id.button3);

                // The initial radios and enabled inputs match what ModeCheckListener would set. An
                // unknown version leaves all three radios unchecked and the inputs as inflated.
                switch (config.version) {
                    case 1: {
                        modeFixRadio.setChecked(true);
                        modeCountRadio.setChecked(false);
                        modeRepeatRadio.setChecked(false);
                        etTime.setEnabled(false);
                        unitSpinner.setEnabled(false);
                        etCount.setEnabled(false);
                        break;
                    }
                    case 2: {
                        modeFixRadio.setChecked(false);
                        modeCountRadio.setChecked(true);
                        modeRepeatRadio.setChecked(false);
                        etTime.setEnabled(true);
                        unitSpinner.setEnabled(true);
                        etCount.setEnabled(false);
                        break;
                    }
                    case 3: {
                        modeFixRadio.setChecked(false);
                        modeCountRadio.setChecked(false);
                        modeRepeatRadio.setChecked(true);
                        etTime.setEnabled(false);
                        unitSpinner.setEnabled(false);
                        etCount.setEnabled(true);
                        break;
                    }
                    default: {
                        break;
                    }
                }

                // The listener is attached only after the initial setChecked calls, so the setup
                // does not trigger it.
                ModeCheckListener cl = new ModeCheckListener(this, modeFixRadio, etTime, unitSpinner, etCount, modeCountRadio, modeRepeatRadio);
                modeFixRadio.setOnCheckedChangeListener(cl);
                modeCountRadio.setOnCheckedChangeListener(cl);
                modeRepeatRadio.setOnCheckedChangeListener(cl);

                DialogParams.Builder builder = DialogParams.builder();
                builder.contentType = 3;
                builder.backgroundRes = R.drawable.white_round_bg;
                builder.title = context.getString(R.string.autoclick_config_settings);
                builder.positiveText = context.getString(R.string.save);
                builder.negativeText = context.getString(android.R.string.cancel);
                // The count field goes in as delayInput and the duration field as limitInput,
                // matching how state and lastUsed were shown above.
                builder.listener = new SettingsDialogListener(this, config, etName, modeFixRadio, modeCountRadio, modeRepeatRadio, etCount, unitSpinner, etTime);
                builder.setCustomView(contentView);
                DialogParams params = builder.build();
                ConfirmDialog configDialog = new ConfirmDialog(context, params);
                // Tapping the list area opens the stream picker, which dismisses this dialog once
                // a stream is chosen.
                emptyView.setOnClickListener(new SettingsClickListener(this, configDialog));
                configDialog.show();
                break;
            }
            case R.id.collapse: {
                collapsed = !collapsed;
                updateCollapseState();
                break;

            }
            default: {
                break;
            }
        }
    }

    /**
     * Disabled views are shown at half opacity. Null views are skipped, so setMode can run before
     * the buttons are found.
     */
    public final void setViewEnabled(View view, boolean enable) {
        if (view == null) {
            return;
        }
        float alpha;
        if (enable) {
            view.setEnabled(true);
            alpha = 1f;
        } else {
            view.setEnabled(false);
            alpha = 0.5f;
        }
        view.setAlpha(alpha);
    }

    public void onDragStart() {

    }

    public void onDragMove(int totalDx, int totalDy) {

    }

    public void onDragFling(int totalDx, int totalDy, float xVel, float yVel) {

    }

    /**
     * Collapsed, the bar shows only close and the expand icon. Expanded, it shows all tools and
     * hides close, so closing requires collapsing first.
     */
    public final void updateCollapseState() {
        if (collapsed) {
            addDotButton.setVisibility(View.GONE);
            addScrollButton.setVisibility(View.GONE);
            removeButton.setVisibility(View.GONE);

            closeButton.setVisibility(View.VISIBLE);
            settingsButton.setVisibility(View.GONE);
            startButton.setVisibility(View.GONE);

            collapseButton.setImageResource(R.drawable.ic_expand);
        } else {
            addDotButton.setVisibility(View.VISIBLE);
            addScrollButton.setVisibility(View.VISIBLE);
            removeButton.setVisibility(View.VISIBLE);
            settingsButton.setVisibility(View.VISIBLE);
            startButton.setVisibility(View.VISIBLE);

            closeButton.setVisibility(View.GONE);
            collapseButton.setImageResource(R.drawable.ic_collapse);
        }
    }

    public void moveBy(int dx, int dy) {
        // With CENTER_VERTICAL|LEFT gravity, x grows to the right, so dx is added. For any other
        // gravity dx is subtracted, as for a right-anchored window whose x counts from the right
        // edge. For example, dx 10 moves x from 4 to 14 with left gravity, or to -6 otherwise.
        if (layoutParams.gravity == (Gravity.CENTER_VERTICAL | Gravity.LEFT)) {
            layoutParams.x += dx;
        } else {
            layoutParams.x -= dx;
        }
        layoutParams.y += dy;
        windowManager.updateViewLayout(layout, layoutParams);
    }
}
