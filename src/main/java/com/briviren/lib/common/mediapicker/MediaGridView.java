/*
 * Shows media thumbnails in a three-column grid and records which positions the user has checked,
 * either one at a time or up to a limit. setData installs the list and creates the adapter the
 * first time it is called. getView binds each cell and tags its checkbox and video icon with the
 * item, position and holder, so the single shared onClick can act on the right cell. The selection
 * lives in selectedItems, keyed by list position; after each change, refreshConfirmState enables
 * the owning activity's OK view only while something is selected. The callback must be a
 * LocalMediaPickerActivity.PickerCallback, because every use casts it to that type.
 */
package com.briviren.lib.common.mediapicker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.Drawables;
import app.base.Layouts;
import app.base.Strings;
import app.base.ViewIds;
import app.base.graphics.VideoIconDrawable;
import app.base.util.DensityUtils;
import app.base.util.MediaUtils;
import app.base.util.ToastHelper;
import app.base.util.ToastRunnable;
import app.media.picker.ImageLoader;
import app.media.picker.MediaItem;
import app.media.picker.PaddingAdjuster;
import app.media.picker.ThumbnailLoader;
import app.media.picker.VideoMediaItem;

import java.util.List;

/**
 * 多媒体展示网格，支持video icon展示
 */

public class MediaGridView extends FrameLayout {
    public GridView gridView;
    public MediaGridCallback callback;
    public MediaGridAdapter adapter;
    public ImageLoader photoLoader;
    public boolean singleSelect;
    public int maxSelCount;
    /**
     * Keys are adapter positions, not item identities, so they only mean something for the current
     * items list; this is why setData clears the map before swapping lists.
     */
    public SparseArray<MediaItem> selectedItems = new SparseArray<>();
    public List<MediaItem> items;

    public static class ViewHolder {
        public ImageView icon;
        public ImageView checkbox;
        public View background;
        public ImageView videoIcon;
        public TextView bottomText;
    }

    public static interface MediaGridCallback {
        void onSelect(MediaItem item);
    }

    public MediaGridView(Context context) {
        this(context, null);
    }

    public MediaGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gridView = new GridView(getContext());
        gridView.setNumColumns(3);
        // A 1dp gap converted to pixels serves as both the row spacing and the column spacing.
        int gap = DensityUtils.dpToPx(1);
        gridView.setHorizontalSpacing(gap);
        gridView.setVerticalSpacing(gap);
        addView(gridView);
    }


    /**
     * The insets go to the picker activity, which takes no part in the default handling. A
     * PaddingAdjuster is posted on the activity's grid so that it runs later on the UI
     * thread, while applyInsets runs at once. The super call still does the default handling, and
     * its result is returned.
     */
    @Override
    public boolean fitSystemWindows(Rect insets) {
        if (callback != null) {
            LocalMediaPickerActivity.PickerCallback pc = (LocalMediaPickerActivity.PickerCallback) callback;
            pc.activity.mediaGrid.post(new PaddingAdjuster(pc, insets));
            pc.activity.applyInsets(insets);
        }
        return super.fitSystemWindows(insets);
    }

    /**
     * Rebinds the visible cells, e.g. after the content padding changed.
     */
    public void refresh() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void scrollToTop() {
        // Posted rather than run directly, so the jump to position 0 happens after work already
        // queued on the UI thread, such as a pending layout.
        gridView.post(new Runnable() {
            @Override
            public void run() {
                gridView.setSelection(0);
            }
        });
    }

    public ViewGroup getContentView() {
        return gridView;
    }

    public int getSelCount() {
        return selectedItems.size();
    }

    /**
     * Returns null, not an empty array, when nothing is selected. Entries come in SparseArray key
     * order, which is ascending grid position, not click order: selecting position 7 and then
     * position 2 gives [item2, item7].
     */
    public MediaItem[] getSelItems() {
        int cnt = selectedItems.size();
        MediaItem[] items = null;
        if (cnt > 0) {
            items = new MediaItem[cnt];
            for (int i = 0; i < cnt; i++) {
                items[i] = selectedItems.valueAt(i);
            }
        }
        return items;
    }

    public int getTotalCount() {
        return items == null ? 0 : items.size();

    }

    public void setCallback(MediaGridCallback callback) {
        this.callback = callback;
    }

    /**
     * The old selection is cleared first because its positions would point at different items in
     * the new list. The confirm state is refreshed only when something was actually cleared. The
     * first call attaches a new adapter; later calls only notify the existing one. Both paths then
     * scroll back to the top.
     */
    public void setData(List<MediaItem> items) {
        if (selectedItems.size() > 0) {
            selectedItems.clear();
            refreshConfirmState();
        }
        this.items = items;
        if (adapter == null) {
            adapter = new MediaGridAdapter();
            gridView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        gridView.post(new Runnable() {
            @Override
            public void run() {
                gridView.setSelection(0);
            }
        });
    }

    public void setEmptyView(View emptyView) {
        gridView.setEmptyView(emptyView);
    }

    public void setMaxSelCount(int maxSelCount) {
        this.maxSelCount = maxSelCount;
    }

    public void setPhotoLoader(ImageLoader photoLoader) {
        this.photoLoader = photoLoader;
    }

    public void setSingleSel(boolean singleSelect) {
        this.singleSelect = singleSelect;
    }

    public void refreshConfirmState() {
        if (callback != null) {
            LocalMediaPickerActivity.PickerCallback pc = (LocalMediaPickerActivity.PickerCallback) callback;
            // The count is read through the activity's mediaGrid rather than this instance, so the
            // OK view follows whichever grid the activity holds.
            boolean selNotEmpty = pc.activity.mediaGrid.getSelCount() > 0;
            pc.activity.okView.setEnabled(selNotEmpty);
        }
    }

    public class MediaGridAdapter extends BaseAdapter implements OnClickListener {
        public LayoutInflater inflater;

        public MediaGridAdapter() {
            inflater = LayoutInflater.from(getContext());
        }

        public int getCount() {
            return items == null ? 0 : items.size();
        }

        /**
         * Cells are never read through getItem or getItemId; getView reads items directly by
         * position.
         */
        public Object getItem(int arg0) {
            return null;
        }

        public long getItemId(int arg0) {
            return 0;
        }

        /**
         * Rows are recycled: a new view gets a ViewHolder stored as its tag, and a reused view
         * takes its holder back from that tag.
         */
        public View getView(int pos, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(Layouts.item_picker_media, parent,
                        false);
                holder = new ViewHolder();
                holder.icon = (ImageView) convertView
                        .findViewById(android.R.id.icon);
                holder.checkbox = (ImageView) convertView
                        .findViewById(android.R.id.checkbox);
                holder.background = convertView.findViewById(android.R.id.background);
                holder.videoIcon = convertView.findViewById(ViewIds.video_icon);
                holder.bottomText = convertView.findViewById(ViewIds.bottom_text);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            MediaItem item = items.get(pos);
            ((ThumbnailLoader) photoLoader).loadInto(holder.icon, item.path);
            // The tags are rewritten on every bind because a recycled checkbox may still carry the
            // position and item of the cell it showed before.
            holder.checkbox.setTag(ViewIds.tag_data, item);
            holder.checkbox.setTag(ViewIds.tag_pos, pos);
            holder.checkbox.setTag(ViewIds.tag_vh, holder);
            holder.checkbox.setOnClickListener(this);
            // Video cells show the play overlay and the formatted duration. Other cells hide both,
            // so a recycled video cell does not carry its icon over to a photo.
            if (item instanceof VideoMediaItem) {
                holder.videoIcon.setTag(ViewIds.tag_data, item);
                holder.videoIcon.setTag(ViewIds.tag_pos, pos);
                holder.videoIcon.setTag(ViewIds.tag_vh, holder);
                holder.videoIcon.setOnClickListener(this);
                holder.videoIcon.setVisibility(VISIBLE);
                holder.bottomText.setVisibility(VISIBLE);
                holder.bottomText.setText(MediaUtils.formatDuration(item.duration));
                MediaUtils.applyOverlay(holder.videoIcon, new VideoIconDrawable(0), 0xccffffff);
            }else{
                holder.videoIcon.setVisibility(GONE);
                holder.bottomText.setVisibility(GONE);
            }
            // The check mark is rebuilt from selectedItems on every bind, so recycled views always
            // show the current selection.
            boolean selected = selectedItems.get(pos) != null;
            setItemChecked(holder, selected);
            return convertView;
        }

        @Override
        public void onClick(View v) {
            // A tap on the video icon hands the item to the picker's onSelect and leaves the
            // selection untouched. Taps on any view other than the checkbox are ignored.
            int id = v.getId();
            if (id == ViewIds.video_icon) {
                if (callback != null) {
                    LocalMediaPickerActivity.PickerCallback pc = (LocalMediaPickerActivity.PickerCallback) callback;
                    MediaItem item = (MediaItem) v.getTag(ViewIds.tag_data);
                    pc.onSelect(item);
                }
                return;
            }
            if (id != android.R.id.checkbox) {
                return;
            }
            int pos = (Integer) v.getTag(ViewIds.tag_pos);
            ViewHolder vh = (ViewHolder) v.getTag(ViewIds.tag_vh);
            MediaItem item = selectedItems.get(pos);
            if (item != null) {
                //取消选择
                selectedItems.remove(pos);
                setItemChecked(vh, false);
            } else {//选择
                if (singleSelect) {
                    //单选：先取消之前的选择
                    if (selectedItems.size() > 0) {
                        // In single mode the map holds at most one key, so keyAt(0) is the
                        // previous pick. Its view index is its position minus the first visible
                        // position: for oldPos 10 with first visible 6, that is child 4. If that
                        // row is scrolled off, getChildAt returns null, and the row is redrawn
                        // correctly from selectedItems when it is next bound.
                        int oldPos = selectedItems.keyAt(0);
                        View oldItemView = gridView.getChildAt(oldPos - gridView.getFirstVisiblePosition());
                        if (oldItemView != null) {
                            ViewHolder oldVh = (ViewHolder) oldItemView.getTag();
                            setItemChecked(oldVh, false);
                        }
                        selectedItems.remove(oldPos);
                        refreshConfirmState();
                    }
                } else if (selectedItems.size() >= maxSelCount) {
                    Context appContext = getContext().getApplicationContext();
                    String info = getResources().getString(Strings.picker_max_cnt_tip, maxSelCount);
                    Context toastContext = appContext.getApplicationContext();
                    //非主线程时切到主线程弹出提示
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        if (toastContext != null) {
                            // If building or showing the toast throws on the main thread, the
                            // exception is swallowed and the tap still ends without selecting.
                            try {
                                ToastHelper.makeText(toastContext.getApplicationContext(), info, 0).show();
                            } catch (Throwable ignored) {
                            }
                        }
                    } else {
                        new Handler(Looper.getMainLooper()).post(new ToastRunnable(toastContext, info, 0));
                    }
                    return;
                }
                // The stored item is the one tagged on the tapped checkbox, which getView
                // refreshed when it last bound this position.
                MediaItem data = (MediaItem) v.getTag(ViewIds.tag_data);
                selectedItems.put(pos, data);
                setItemChecked(vh, true);
            }
            // Runs after both deselect and select, so the OK view always matches the final count.
            refreshConfirmState();
        }

        /**
         * A checked cell gets a translucent black tint (alpha 0x30) over its background and the
         * checked icon. An unchecked cell goes back to transparent and the plain icon.
         */
        public final void setItemChecked(ViewHolder holder, boolean checked) {
            if (checked) {
                holder.background.setBackgroundColor(0x30000000);
                holder.checkbox.setImageResource(Drawables.ic_picker_check_checked);
            } else {
                holder.background.setBackgroundColor(Color.TRANSPARENT);
                holder.checkbox.setImageResource(Drawables.ic_picker_check);
            }
        }
    }
}
