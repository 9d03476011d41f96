/*
 * A white scrollable list of album summaries, capped at 400dp tall, where one row at a time shows
 * a check icon. setData supplies the list and creates the adapter on first use. The adapter both
 * draws rows and handles clicks, and it shares selectedPosition with the view. A click on a new
 * row moves the check mark and calls onItemSelected. A click on the checked row calls
 * onItemReselected.
 */
package com.briviren.lib.common.mediapicker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.base.Layouts;
import app.base.MaxHeightListView;
import app.base.Strings;
import app.base.util.DensityUtils;
import app.media.picker.AlbumSummary;

import java.util.List;

public class AudioSetView extends FrameLayout {
    public List<AlbumSummary> data;
    public MaxHeightListView listView;

    public interface AudioSetCallback {

    }

    public AudioSetView(Context context) {
        super(context);
        initViews();
    }

    public AudioSetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Called from both constructors, so the list always exists before setData attaches an adapter
     * to it.
     */
    public final void initViews() {
        listView = new MaxHeightListView(getContext());
        // A transparent selector, so pressed rows show no highlight.
        listView.setSelector(new ColorDrawable(0));
        listView.setMaxHeight(DensityUtils.dpToPx(400.0f));
        listView.setBackgroundColor(Color.WHITE);
        listView.setDivider(new ColorDrawable(0xffe3e3e3));
        listView.setDividerHeight(DensityUtils.dpToPx(0.5f));
        // -1 is MATCH_PARENT in both directions, so the list fills this frame up to its own height
        // cap.
        FrameLayout.LayoutParams lp = new LayoutParams(-1, -1);
        addView(listView, lp);
    }

    public void onItemSelected(AlbumSummary item) {

    }

    public void onItemReselected() {

    }

    public AlbumListAdapter adapter;

    public void setCallback(AudioSetCallback callback) {
    }

    public static class ViewHolder {
        public TextView titleView;
        public TextView summaryView;
        public ImageView checkIcon;
    }

    /**
     * Index into data of the checked row. It starts at the first row and is not reset when setData
     * swaps in a new list.
     */
    public int selectedPosition = 0;

    /**
     * The row adapter. It is also registered as the list's click listener, so drawing and
     * selection work on the same data and selectedPosition.
     */
    public class AlbumListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

        public LayoutInflater inflater = LayoutInflater.from(getContext());


        @Override
        public int getCount() {
            // A null list shows as an empty list instead of failing.
            return data == null ? 0 : data.size();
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
            ViewHolder holder = null;
            // View-holder pattern: child views are looked up once per inflated row and stored in
            // its tag. Recycled rows reuse the tag.
            if (convertView == null) {
                convertView = inflater.inflate(Layouts.item_audio_picker_album, parent, false);
                holder = new ViewHolder();
                holder.titleView = convertView.findViewById(android.R.id.title);
                holder.summaryView = convertView.findViewById(android.R.id.summary);
                holder.checkIcon = convertView.findViewById(android.R.id.icon1);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            //bindViews
            final AlbumSummary summary = data.get(position);
            holder.titleView.setText(summary.label);
            holder.summaryView.setText(getResources().getString(Strings.cnt_audio_str, summary.count));
            //checked
            if (position == selectedPosition) {
                holder.checkIcon.setVisibility(VISIBLE);
            } else {
                holder.checkIcon.setVisibility(GONE);
            }
            return convertView;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Only a change of selection updates the UI. A click on the checked row goes to
            // onItemSelected's sibling hook, onItemReselected, instead.
            if (position != selectedPosition) {
                ListView listView = AudioSetView.this.listView;
                // Child indexes count only visible rows. For example, if row 5 is checked and row
                // 3 is the first visible, child 2 is the old row. If that row has scrolled off,
                // the lookup gives null and the step is skipped. getView clears its icon when the
                // row is next bound.
                final View lastView = listView.getChildAt(selectedPosition - listView.getFirstVisiblePosition());
                if (lastView != null) {
                    ViewHolder viewHolder = (ViewHolder) lastView.getTag();
                    viewHolder.checkIcon.setVisibility(GONE);
                }
                ViewHolder viewHolder = (ViewHolder) view.getTag();
                viewHolder.checkIcon.setVisibility(VISIBLE);
                // Updated before the callback, so onItemSelected and any later getView already see
                // the new selection.
                selectedPosition = position;
                onItemSelected(data.get(selectedPosition));
            } else {
                onItemReselected();
            }

        }
    }

    /**
     * The first call creates the adapter and wires it as the click listener. Later calls only
     * refresh rows from the new list.
     */
    public void setData(List<AlbumSummary> data) {
        this.data = data;
        if (adapter == null) {
            adapter = new AlbumListAdapter();
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

}
