/*
 * Lists media albums in a white list capped at 400dp high and marks the chosen album with a check
 * icon. setData creates the adapter, which also serves as the click listener, the first time it is
 * called. Tapping a different album moves the check, records selectedIndex and calls showAlbum.
 * showAlbum shows the album's name in the activity, sets the activity's media type, starts loading
 * media and hides the album list. Tapping the album already chosen only hides the list.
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
import android.widget.TextView;

import app.base.Layouts;
import app.base.MaxHeightListView;
import app.base.Strings;
import app.base.ViewIds;
import app.base.graphics.VideoIconDrawable;
import app.base.util.DensityUtils;
import app.base.util.MediaUtils;
import app.media.picker.ImageLoader;
import app.media.picker.MediaBucket;
import app.media.picker.ThumbnailLoader;
import app.media.picker.VideoBucket;

import java.util.List;

/**
 * 多媒体专辑展示列表
 */

public class MediaSetView extends FrameLayout {
    public MaxHeightListView listView;
    public List<MediaBucket> albums;
    public AlbumAdapter adapter;
    public AlbumCallback callback;
    public ImageLoader photoLoader;
    /**
     * This is an index into albums. It starts at 0, so the first album shows as checked before any
     * tap.
     */
    public int selectedIndex;

    public static class AlbumViewHolder {
        public ImageView icon;
        public TextView title;
        public TextView summary;
        public ImageView checkIcon;
        public ImageView videoIcon;
    }

    public interface AlbumCallback {

    }


    public MediaSetView(Context context) {
        this(context, null);
    }

    public MediaSetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = new MaxHeightListView(getContext());
        listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // MaxHeightListView keeps the list from growing past 400dp, converted to pixels; longer
        // album lists scroll inside that height.
        listView.setMaxHeight(DensityUtils.dpToPx(400));
        listView.setBackgroundColor(Color.WHITE);
        listView.setDivider(new ColorDrawable(0xffe3e3e3));
        listView.setDividerHeight(DensityUtils.dpToPx(0.5f));
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setCallback(AlbumCallback callback) {
        this.callback = callback;
    }

    /**
     * Only the first call attaches the adapter and registers it for item clicks; later calls
     * notify it of the new list.
     */
    public void setData(List<MediaBucket> albums) {
        this.albums = albums;
        if (adapter == null) {
            adapter = new AlbumAdapter();
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    public void setPhotoLoader(ImageLoader photoLoader) {
        this.photoLoader = photoLoader;
    }

    /**
     * This does nothing without a callback. The album's id becomes the activity's mediaType before
     * loadMediaAsync, so the load reads the new type.
     */
    public void showAlbum(MediaBucket album) {
        if (callback != null) {
            LocalMediaPickerActivity.PickerCallback pc = (LocalMediaPickerActivity.PickerCallback) callback;
            pc.activity.albumNameView.setText(album.getDisplayName());
            pc.activity.mediaType = album.albumId;
            pc.activity.loadMediaAsync();
            LocalMediaPickerActivity.hideAlbumSet(pc.activity);
        }
    }

    public class AlbumAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
        public LayoutInflater inflater;

        public AlbumAdapter() {
            inflater = LayoutInflater.from(getContext());
        }

        public int getCount() {
            return albums == null ? 0 : albums.size();
        }

        public Object getItem(int arg0) {
            return null;
        }

        public long getItemId(int arg0) {
            return 0;
        }

        public View getView(int pos, View convertView, ViewGroup parent) {
            AlbumViewHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(Layouts.item_picker_album, parent,
                        false);
                holder = new AlbumViewHolder();
                holder.icon = (ImageView) convertView
                        .findViewById(android.R.id.icon);
                holder.title = (TextView) convertView
                        .findViewById(android.R.id.title);
                holder.summary = (TextView) convertView
                        .findViewById(android.R.id.summary);
                holder.checkIcon = (ImageView) convertView
                        .findViewById(android.R.id.icon1);
                holder.videoIcon = convertView.findViewById(ViewIds.video_icon);
                convertView.setTag(holder);
            } else {
                holder = (AlbumViewHolder) convertView.getTag();
            }
            MediaBucket item = albums.get(pos);
            ((ThumbnailLoader) photoLoader).loadInto(holder.icon, item.cover);
            holder.title.setText(item.title);
            // The check is rebuilt from selectedIndex on every bind, so recycled rows never keep a
            // stale mark.
            if (pos == selectedIndex) {
                holder.checkIcon.setVisibility(View.VISIBLE);
            } else {
                holder.checkIcon.setVisibility(View.GONE);
            }
            // Video buckets use the video count string and show the play overlay. Other buckets
            // use the plain count string and hide the overlay, which a recycled row may have shown
            // before.
            if (item instanceof VideoBucket) {
                holder.summary.setText(getResources().getString(Strings.cnt_video_str, item.count));
                holder.videoIcon.setVisibility(VISIBLE);
                MediaUtils.applyOverlay(holder.videoIcon, new VideoIconDrawable(0), 0xccffffff);
            }else{
                holder.summary.setText(getResources().getString(Strings.cnt_str, item.count));
                holder.videoIcon.setVisibility(GONE);
            }
            return convertView;
        }

        /**
         * The old row is updated in place instead of through notifyDataSetChanged. Its child index
         * is selectedIndex minus the first visible position: for selectedIndex 3 with first
         * visible 2, that is child 1. If the row is off screen, the index is null-checked and
         * getView fixes the row later.
         */
        @Override
        public void onItemClick(AdapterView<?> arg0, View view, int pos, long arg3) {
            if (pos != selectedIndex) {
                final View oldView = listView.getChildAt(selectedIndex
                        - listView.getFirstVisiblePosition());
                if (oldView != null) {
                    AlbumViewHolder old = (AlbumViewHolder) oldView.getTag();
                    old.checkIcon.setVisibility(View.GONE);
                }
                AlbumViewHolder current = (AlbumViewHolder) view.getTag();
                current.checkIcon.setVisibility(View.VISIBLE);
                selectedIndex = pos;
                showAlbum(albums.get(pos));
            } else {
                if (callback != null) {
                    LocalMediaPickerActivity.hideAlbumSet(((LocalMediaPickerActivity.PickerCallback) callback).activity);
                }
            }
        }
    }
}
