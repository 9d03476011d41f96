/*
 * Carries every setting a ConfirmDialog is built from. A builder comes from builder() and starts
 * from defaults. Its public fields are set directly or through setCustomView, and build copies
 * each field into a new DialogParams. Arrays, views, adapters and listeners are shared by
 * reference, while primitives and strings keep the values they had at build time.
 */
package c.b.b.a.dialog;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import app.base.App;
import app.base.Styles;
import app.base.util.ScreenUtils;

public class DialogParams {

    public static final class Builder {
       public String title;
        public String message;
        public String positiveText;
        public String negativeText;
        public String neutralText;
        /**
         * Each button closes the dialog after its callback unless its flag is turned off.
         */
        public boolean dismissOnPositive = true;
        public boolean dismissOnNegative = true;
        public boolean dismissOnNeutral = true;
        public String[] items;
        public DialogCallback itemClickListener;
        public DialogCallback listener;
        public int itemLayoutRes;
        /**
         * ConfirmDialog reads 1 as a RadioListAdapter over items and itemLayoutRes, 2 as a list on
         * adapter, 3 as customView and 4 as message text. Any other value, including the default
         * 0, leaves the content area empty.
         */
        public int contentType;
        public ListAdapter adapter;
        public View customView;
        /**
         * OutsideTouchListener dismisses on outside touches only while this is true.
         */
        public boolean closeButtonVisible=true;
        /**
         * backgroundDrawable takes precedence, and backgroundRes is used only when it is positive.
         */
        public int backgroundRes;
        public Drawable backgroundDrawable;
        public int animationsRes= Styles.float_dlg_anim;
        public int softInputMode;
        public int iconRes;
        public Drawable iconDrawable;
        public int iconBackgroundRes;
        public Drawable iconBackgroundDrawable;
        public View.OnClickListener iconClickListener;
        /**
         * -1 means no tint is applied to the title icon.
         */
        public int iconTint=-1;
        public int width;
        public int height;
        public int gravity;
        /**
         * When true, the window dims what lies behind it.
         */
        public boolean cancelable=true;


        private Builder() {
            int[] size = ScreenUtils.getScreenSize(App.instance);
            // The width is 90% of the shorter screen side, rounded; for sizes 1080 and 1920 that
            // gives 972 px.
            width=Math.round(Math.min(size[0],size[1])*0.9f);
            height=ViewGroup.LayoutParams.WRAP_CONTENT;
            gravity = Gravity.CENTER;
        }

        public Builder setCustomView(View customView) {
            this.customView = customView;
            return this;
        }

        /**
         * Each call creates a fresh DialogParams, so one builder can produce several snapshots.
         */
        public DialogParams build() {
            return new DialogParams(this);
        }
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * These fields are public and non-final, so they can still change after build. ConfirmDialog
     * reads most of them once in its constructor, but reads the listeners and dismiss flags again
     * on each click.
     */
    public boolean cancelable;
    public int width, height;
    public int gravity;
    public String title;
    public String message;
    public String positiveText;
    public String negativeText;
    public String neutralText;
    public boolean dismissOnPositive, dismissOnNegative, dismissOnNeutral;
    public String[] items;
    public DialogCallback itemClickListener;
    public DialogCallback buttonListener;
    public int itemLayoutRes;
    public int contentType;
    public ListAdapter adapter;
    public View customView;
    public boolean closeButtonVisible;
    public int backgroundRes;
    public Drawable backgroundDrawable;
    public int animationsRes;
    public int softInputMode;
    public int iconRes;
    public Drawable iconBackgroundDrawable;
    public View.OnClickListener iconClickListener;
    public int iconTint;
    public int iconBackgroundRes;
    public Drawable iconDrawable;

    private DialogParams(Builder builder) {
        cancelable = builder.cancelable;
        width = builder.width;
        height = builder.height;
        gravity = builder.gravity;
        title = builder.title;
        message = builder.message;
        positiveText = builder.positiveText;
        negativeText = builder.negativeText;
        neutralText = builder.neutralText;
        dismissOnPositive = builder.dismissOnPositive;
        dismissOnNegative = builder.dismissOnNegative;
        dismissOnNeutral = builder.dismissOnNeutral;
        items = builder.items;
        itemClickListener = builder.itemClickListener;
        buttonListener = builder.listener;
        itemLayoutRes = builder.itemLayoutRes;
        contentType = builder.contentType;
        adapter = builder.adapter;
        customView = builder.customView;
        closeButtonVisible = builder.closeButtonVisible;
        backgroundRes = builder.backgroundRes;
        backgroundDrawable = builder.backgroundDrawable;
        animationsRes = builder.animationsRes;
        softInputMode = builder.softInputMode;
        iconRes = builder.iconRes;
        iconDrawable = builder.iconDrawable;
        iconBackgroundRes = builder.iconBackgroundRes;
        iconBackgroundDrawable = builder.iconBackgroundDrawable;
        iconClickListener = builder.iconClickListener;
        iconTint = builder.iconTint;
    }

    public String getTitle() {
        return title;
    }

    public int getIconBackgroundRes() {
        return iconBackgroundRes;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getIconTint() {
        return iconTint;
    }

    public boolean isCloseButtonVisible() {
        return closeButtonVisible;
    }


}
