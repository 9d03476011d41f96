/*
 * Shows a fixed String array as rows, each with a RadioButton and a title, and checks the row
 * whose position equals checkedIndex. Rows are recycled through a RadioItemViewHolder stored in
 * the view tag.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import app.base.Layouts;
import app.base.ViewIds;

public class RadioListAdapter extends BaseAdapter
{
    public String[] items;
    /**
     * Read on every getView, so a new value appears once rows are bound again; an index outside
     * the array checks no row.
     */
    public int checkedIndex;
    public LayoutInflater inflater;

    public static class RadioItemViewHolder {
        public RadioButton radioButton;
        public TextView titleText;
    }

    public RadioListAdapter(Context context, String[] items, int checkedIndex) {
        this.items = items;
        this.checkedIndex = checkedIndex;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // items must be non-null, since the count is taken directly from its length.
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RadioItemViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new RadioItemViewHolder();
            view = inflater.inflate(Layouts.item_md_dlg_singchoice, parent, false);
            holder.radioButton = view.findViewById(ViewIds.btn_radio);
            holder.titleText = view.findViewById(android.R.id.title);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (RadioItemViewHolder)view.getTag();
        }
        // Set on every bind because a recycled row may carry the checked state of another
        // position.
        holder.radioButton.setChecked(position == checkedIndex);
        holder.titleText.setText(items[position]);
        return view;
    }
}
