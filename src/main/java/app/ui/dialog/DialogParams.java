/*
 * Carries a dialog's text, list items, listeners and flags from a builder into a plain object.
 * newBuilder returns a DialogParamsBuilder, and values are set through its chaining setters or its
 * public fields. build then copies them into a new DialogParams through its constructor.
 */
package app.ui.dialog;

import android.content.Context;
import android.content.DialogInterface.OnClickListener;
import android.content.DialogInterface.OnDismissListener;
import android.view.View;
import android.widget.ListAdapter;

public class DialogParams
{
    public String title;
    public String message;
    public String positiveText;
    public String negativeText;
    public String neutralText;
    public String[] items;
    public String[] itemSummaries;
    /**
     * Gets the builder's positiveListener: it hears taps on the list items.
     */
    public OnClickListener itemListener;
    /**
     * Gets the builder's negativeListener: it hears every button.
     */
    public OnClickListener buttonListener;
    /**
     * Index of the checked item for ChoiceListAdapter. It defaults to 0 in the builder, so the
     * first item is checked unless a value is set.
     */
    public int checkedIndex;
    public View customView;
    public boolean cancelable;
    public OnDismissListener dismissListener;

    /**
     * The context is not needed to carry the values.
     */
    public DialogParams(DialogParamsBuilder builder, Context context) {
        title = builder.title;
        message = builder.message;
        positiveText = builder.positiveText;
        negativeText = builder.negativeText;
        neutralText = builder.neutralText;

        // Arrays are assigned, not copied, so later changes to the builder's arrays show through
        // here.
        items = builder.items;
        itemSummaries = builder.itemSummaries;

        itemListener = builder.positiveListener;
        buttonListener = builder.negativeListener;
        checkedIndex = builder.checkedIndex;

        final int themeResId = builder.themeResId;
        final ListAdapter listAdapter = builder.adapter;
        customView = builder.customView;

        cancelable = builder.cancelable;
        dismissListener = builder.dismissListener;
    }

    public static DialogParamsBuilder newBuilder() {
        return new DialogParamsBuilder(null);
    }

    public static final class DialogParamsBuilder
    {
        public String title;
        public String message;
        public String positiveText;
        public String negativeText;
        public String neutralText;
        public String[] items;
        public String[] itemSummaries;
        public OnClickListener positiveListener;
        public OnClickListener negativeListener;
        public int checkedIndex;
        public int themeResId;
        public ListAdapter adapter;
        public View customView;
        public OnDismissListener dismissListener;
        /**
         * Dialogs are cancelable unless a caller sets this to false; every other field starts as
         * null or 0.
         */
        public boolean cancelable = true;

        public DialogParamsBuilder(Context context) {
            super();
        }

        /**
         * Returns the builder itself so that calls can be chained before build.
         */
        public DialogParamsBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public DialogParamsBuilder setNegativeText(final String text) {
            negativeText = text;
            return this;
        }

        public DialogParams build() {
            return new DialogParams(this, null);
        }
    }
}
