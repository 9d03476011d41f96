/*
 * Builds single-choice rows from a DialogParams. Each row shows the title, an optional summary,
 * and a check mark on the row whose index equals params.checkedIndex. Recycled rows are reused
 * through a ChoiceItemViewHolder kept in the view tag.
 */
package app.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import app.base.Layouts;

public class ChoiceListAdapter extends BaseAdapter
{
    public String[] titles;
    public String[] summaries;
    public LayoutInflater inflater;
    public DialogParams params;

    public ChoiceListAdapter(Context context,  DialogParams params) {
        inflater = LayoutInflater.from(context);
        this.params = params;
        titles = params.items;
        summaries = params.itemSummaries;
    }

    @Override
    public int getCount() {
        // A null items array gives an empty list. Otherwise itemSummaries must be non-null and at
        // least as long as items, since getView indexes both arrays by position.
        return params.items == null ? 0 : params.items.length;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ChoiceItemViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new ChoiceItemViewHolder();
            view = inflater.inflate(Layouts.item_summery_singlechoice, viewGroup, false);
            holder.checkedText = view.findViewById(android.R.id.text1);
            holder.summaryText = view.findViewById(android.R.id.text2);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ChoiceItemViewHolder)view.getTag();
        }
        holder.checkedText.setText(titles[i]);
        String summery = summaries[i];
        // Visibility is set in both branches because a recycled row may still hide or show the
        // summary from its last use.
        if (TextUtils.isEmpty(summery)) {
            holder.summaryText.setVisibility(View.GONE);
        } else {
            holder.summaryText.setVisibility(View.VISIBLE);
            holder.summaryText.setText(summery);
        }
        // With the default checkedIndex of 0 the first row shows as checked; -1 leaves every row
        // unchecked.
        holder.checkedText.setChecked(i == params.checkedIndex);
        return view;
    }
}
