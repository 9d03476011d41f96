/*
 * Builds a floating overlay dialog from DialogParams entirely in its constructor: window layout
 * params, the inflated layout, title, up to three buttons, content chosen by contentType, and a
 * title icon. show adds the root view to the WindowManager and dismiss removes it. Both check
 * whether the root view has a parent, so repeated calls return false instead of failing, and a
 * dismissed dialog can be shown again. Button clicks report -1, -2 or -3 to buttonListener and
 * then close unless the matching dismissOn flag is off, while list item clicks report the item
 * position and leave the dialog open.
 */
package c.b.b.a.touch;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.util.AppUtils;

import app.base.Layouts;
import app.base.ViewIds;
import c.b.b.a.dialog.DialogHandle;
import c.b.b.a.dialog.DialogParams;
import app.ui.overlay.OverlayPermission;
import app.ui.dialog.RadioListAdapter;

import com.briviren.lib.common.floatdlg.KeyLinearLayout;

public class ConfirmDialog implements AdapterView.OnItemClickListener, View.OnClickListener, DialogHandle {
    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;
    public DialogParams params;
    public KeyLinearLayout rootView;
    public Context context;
    public TextView negativeButton;
    public TextView positiveButton;
    public TextView neutralButton;
    public ImageView titleIcon;
    /**
     * OutsideTouchListener creates this on first use and reuses it across touches.
     */
    public Rect windowBounds;

    public ConfirmDialog(Context context, DialogParams params) {
        this.context = context;
        this.params = params;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.width = this.params.width;
        layoutParams.height = this.params.height;
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.type = OverlayPermission.overlayWindowType();
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
        // Dimming, at dimAmount 0.3, is applied only to cancelable dialogs.
        if (this.params.cancelable) {
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        }
        layoutParams.gravity = this.params.gravity;
        layoutParams.softInputMode = this.params.softInputMode;
        layoutParams.dimAmount = 0.3f;//背景变暗的程度
        layoutParams.windowAnimations = this.params.animationsRes;
        // Inflated without a parent; the cast requires the layout's root to be a KeyLinearLayout.
        View dlg = LayoutInflater.from(this.context).inflate(Layouts.float_dlg, null);
        rootView = (KeyLinearLayout) dlg;
        View bgDlg = rootView.findViewById(ViewIds.bg_root);
        // A drawable wins over a resource id, and with neither the layout's own background stays.
        if (this.params.backgroundDrawable != null) {
            bgDlg.setBackground(this.params.backgroundDrawable);
        } else if (this.params.backgroundRes > 0) {
            bgDlg.setBackgroundResource(this.params.backgroundRes);
        }

        rootView.setOnTouchListener(new OutsideTouchListener(this));
        rootView.setKeyEventCallback(new BackKeyListener(this));

        View titleBar = dlg.findViewById(ViewIds.title_layout);
        TextView titleView = dlg.findViewById(android.R.id.title);
        View titleDivider = dlg.findViewById(ViewIds.title_divider);


        // isEmpty covers both null and empty titles, and either one hides the title bar and its
        // divider.
        if (!TextUtils.isEmpty(this.params.getTitle())) {
            titleBar.setVisibility(View.VISIBLE);
            titleDivider.setVisibility(View.VISIBLE);
            titleView.setText(this.params.getTitle());
        } else {
            titleBar.setVisibility(View.GONE);
            titleDivider.setVisibility(View.GONE);
        }


        negativeButton = dlg.findViewById(ViewIds.btnNegative);

        // Buttons with no text keep their layout visibility and get no click listener. The button
        // row is shown when at least one button has text; for example, setting only positiveText
        // gives a count of 1 and a visible row.
        int visibleBtnCount = 0;
        if (!TextUtils.isEmpty(this.params.negativeText)) {
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton.setText(this.params.negativeText);
            negativeButton.setOnClickListener(this);
            visibleBtnCount++;
        }

        positiveButton = dlg.findViewById(ViewIds.btnPositive);
        if (!TextUtils.isEmpty(this.params.positiveText)) {
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setText(this.params.positiveText);
            positiveButton.setOnClickListener(this);
            visibleBtnCount++;
        }
        neutralButton = dlg.findViewById(ViewIds.btnNeutral);
        if (!TextUtils.isEmpty(this.params.neutralText)) {
            neutralButton.setVisibility(View.VISIBLE);
            neutralButton.setText(this.params.neutralText);
            neutralButton.setOnClickListener(this);
            visibleBtnCount++;
        }

        if (visibleBtnCount != 0) {
            dlg.findViewById(ViewIds.btn_layout).setVisibility(View.VISIBLE);
        }
        FrameLayout contentView = dlg.findViewById(android.R.id.content);
        View contentChild = null;
        // Other contentType values add nothing to the content frame.
        if (this.params.contentType == 1) {
            // Lists get this dialog as their item listener, so clicks arrive in onItemClick.
            contentChild = this.createListView();
            ListAdapter adapter = new RadioListAdapter(this.context, this.params.items, this.params.itemLayoutRes);
            ((ListView) contentChild).setAdapter(adapter);
            contentView.addView(contentChild);
        } else if (this.params.contentType == 2) {
            contentChild = this.createListView();
            ((ListView) contentChild).setAdapter(this.params.adapter);
            contentView.addView(contentChild);
        } else if (this.params.contentType == 3) {
            // The view is added as is, so it must not already have a parent, or addView throws.
            contentChild = this.params.customView;
            contentView.addView(contentChild);
        } else if (this.params.contentType == 4) {
            // The cast requires the root of md_dlg_msg to be a TextView.
            contentChild = LayoutInflater.from(context).inflate(Layouts.md_dlg_msg, null, false);
            ((TextView) contentChild).setText(this.params.message);
            contentView.addView(contentChild);
        }

        titleIcon = dlg.findViewById(ViewIds.title_btn);
        // The listener is set even when null, and the icon becomes visible only with a drawable or
        // a positive resource id.
        titleIcon.setOnClickListener(this.params.iconClickListener);
        if (this.params.iconDrawable != null) {
            titleIcon.setVisibility(View.VISIBLE);
            titleIcon.setImageDrawable(this.params.iconDrawable);
        } else if (this.params.getIconRes() > 0) {
            titleIcon.setVisibility(View.VISIBLE);
            titleIcon.setImageResource(this.params.getIconRes());
        }
        if (this.params.iconBackgroundDrawable != null) {
            titleIcon.setBackground(this.params.iconBackgroundDrawable);
        } else if (this.params.getIconBackgroundRes() > 0) {
            titleIcon.setBackgroundResource(this.params.getIconBackgroundRes());
        }


        // -1 is the builder's default and skips tinting.
        if (this.params.getIconTint() != -1) {
            titleIcon.setImageTintList(ColorStateList.valueOf(this.params.getIconTint()));
        }

    }

    @Override
    public void onClick(View view) {
        // Every button branch reassigns which, and clicks on any other view return without
        // dismissing.
        int which = -3;
        if (view.getId() == ViewIds.btnNegative) {
            which = -2;
            // The listener runs while the dialog is still attached, so it may dismiss the dialog
            // itself; the later dismiss then finds no parent and returns false.
            if (this.params.buttonListener != null) {
                this.params.buttonListener.onAction(this, which);
            }

            if (!this.params.dismissOnNegative) {
                return;
            }
        } else if (view.getId() == ViewIds.btnNeutral) {
            which = -3;
            if (this.params.buttonListener != null) {
                this.params.buttonListener.onAction(this, which);
            }
            if (!this.params.dismissOnNeutral) {
                return;
            }
        } else if (view.getId() == ViewIds.btnPositive) {
            which = -1;
            if (this.params.buttonListener != null) {
                this.params.buttonListener.onAction(this, which);
            }
            if (!this.params.dismissOnPositive) {
                return;
            }


        } else {
            return;
        }

        this.dismiss();
    }

    public final ListView createListView() {
        ListView listView = new ListView(context);
        listView.setOnItemClickListener(this);
        // Clearing both the divider and its height removes the separators between rows.
        listView.setDivider(null);
        listView.setDividerHeight(0);
        return listView;

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
        // Item clicks never dismiss the dialog; index is the adapter position.
        if (this.params.itemClickListener != null) {
            this.params.itemClickListener.onAction(this, index);
        }
    }

    /**
     * Static accessor used by OutsideTouchListener.
     */
    public static DialogParams getParams(ConfirmDialog dialog) {
        return dialog.params;
    }

    /**
     * Uses the same codes as onClick; any other value returns null.
     */
    public View getButton(int which) {
        View button = null;
        switch (which) {
            case -3:
                button = this.neutralButton;
                break;
            case -2:
                button = this.negativeButton;
                break;
            case -1:
                button = this.positiveButton;
                break;
        }

        return button;
    }

    public boolean dismiss() {
        // Returns true only when this call removed the view; a failure goes to AppUtils.logError and
        // yields false.
        if (rootView.getParent() != null) {//重复调用removeView会抛异常
            try {
                windowManager.removeViewImmediate(rootView);
                return true;
            } catch (Throwable e) {
                AppUtils.logError(e);
            }
        }
        return false;
    }

    public boolean show() {
        // Returns false if the dialog is already attached. addView can also throw, for example
        // when the overlay window type is not permitted; the throwable then goes to AppUtils.logError
        // and show returns false.
        if (rootView.getParent() == null) {
            try {
                windowManager.addView(rootView, layoutParams);
                return true;
            } catch (Throwable e) {
                AppUtils.logError(e);
            }
        }
        return false;
    }
}
