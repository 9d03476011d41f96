/*
 * Caches the title and summary views of one ChoiceListAdapter row.
 */
package app.ui.dialog;

import android.widget.CheckedTextView;
import android.widget.TextView;

public class ChoiceItemViewHolder {
    public CheckedTextView checkedText;
    public TextView summaryText;
}
