/*
 * Shows the saved click streams as a vertical list and switches between three panels: the list, a
 * loading view and an empty view. On create, refreshStreamList reads the shared ItemCache. If the
 * cache is not loaded yet, it asks the cache to reload and shows the loading view. The activity
 * then stays registered on the default EventBus, so each ItemsLoadedEvent calls refreshStreamList
 * again and the panel state catches up. Rows are built by StreamAdapter and bound by
 * StreamViewHolder, which hands taps to the start and remove listeners.
 */
package com.briviren.automatic.autoclicker.clicker.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import app.model.stream.StreamModel;
import app.overlay.cache.ItemCache;
import app.overlay.cache.ItemsLoadedEvent;
import app.ui.adapter.ItemAdapter;
import app.ui.adapter.ItemViewHolder;
import app.ui.adapter.ItemWrapper;
import app.ui.listener.StreamRemoveListener;
import app.ui.listener.StreamStartListener;

import com.briviren.automatic.autoclicker.clicker.R;

import c.b.b.a.toolbar.ToolBarActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AutoClickStreamListActivity extends ToolBarActivity {

    public RecyclerView mRecyclerView;

    public View mLoadingView;

    public View mEmptyView;

    /**
     * Replaced by a new instance on every refresh that finds items; it is never updated in place.
     */
    public StreamAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_autoclick_streamlist);
        // Binding must run before any use of the view fields; they stay null until it does.
        ButterKnife.bind(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Runs before registering, so the first state comes from the cache directly rather than
        // from an event.
        refreshStreamList();
        EventBus.getDefault().register(this);
    }

    public final void refreshStreamList() {
        // Three outcomes: loaded with items shows the list, loaded but null or empty shows the
        // empty view, and not loaded shows the loading view.
        if (ItemCache.Holder.INSTANCE.isLoaded()) {
            List<StreamModel> items = ItemCache.Holder.INSTANCE.getItems();
            if (items != null && !items.isEmpty()) {
                mRecyclerView.setVisibility(View.VISIBLE);
                mLoadingView.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.GONE);
                // The 1 is the type tag that StreamAdapter checks in its comparisons and in
                // onCreateViewHolder. Wrapping with any other value would produce rows that are
                // never created.
                List<ItemWrapper> list = ItemWrapper.wrap(items, 1);
                adapter = new StreamAdapter(list);
                mRecyclerView.setAdapter(adapter);
            } else {
                //没有stream数据
                mRecyclerView.setVisibility(View.GONE);
                mLoadingView.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.VISIBLE);
            }
        } else {
            //等待stream数据加载完成
            ItemCache.Holder.INSTANCE.reload();
            mRecyclerView.setVisibility(View.GONE);
            mLoadingView.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
        }
    }

    /**
     * MAIN delivery lets refreshStreamList touch views even if the event is posted from a worker
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleStreamCacheEvent(ItemsLoadedEvent event) {
        refreshStreamList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering keeps the bus from holding this destroyed activity and calling
        // refreshStreamList on its views.
        EventBus.getDefault().unregister(this);
    }

    public class StreamAdapter extends ItemAdapter {

        public StreamAdapter(List<ItemWrapper> list) {
            super(list);
        }

        @Override
        public boolean areItemsTheSame(ItemWrapper oldItemWrapper, ItemWrapper newItemWrapper) {
            // The wrapper's position field carries the type tag here. Only pairs where both sides
            // are tagged 1 are compared; any other pair counts as different.
            int oldItypeemType = oldItemWrapper.position;
            int newItemType = newItemWrapper.position;
            if (oldItypeemType == newItemType && newItemType == 1) {
                StreamModel oldItem = (StreamModel) oldItemWrapper.data;
                StreamModel newItem = (StreamModel) newItemWrapper.data;
                // Identity of a row is decided by StreamModel.equals.
                return oldItem.equals(newItem);
            }
            return false;
        }

        @Override
        public boolean areContentsTheSame(ItemWrapper oldItemWrapper, ItemWrapper newItemWrapper) {
            int oldItypeemType = oldItemWrapper.position;
            int newItemType = newItemWrapper.position;
            if (oldItypeemType == newItemType && newItemType == 1) {
                StreamModel oldItem = (StreamModel) oldItemWrapper.data;
                StreamModel newItem = (StreamModel) newItemWrapper.data;
                // Contents count as unchanged when both stream ids match; TextUtils.equals also
                // treats two null ids as equal.
                return TextUtils.equals(oldItem.streamId, newItem.streamId);
            }
            return false;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 1) {
                return new StreamViewHolder(getLayoutInflater().inflate(R.layout.autoclick_item_stream_list,
                        parent, false));
            }
            // Any view type other than 1 yields null, so only type-1 wrappers may be put in the
            // list.
            return null;
        }
    }

    public class StreamViewHolder extends ItemViewHolder {
        public final AutoClickStreamListActivity outer = AutoClickStreamListActivity.this;
        public View contentView;
        public ImageView iconView;
        public TextView titleView;
        public View actionButton;

        public StreamViewHolder(View itemView) {
            super(itemView);
            // The row layout must use these framework ids; findViewById returns null for any that
            // are missing.
            contentView = itemView.findViewById(android.R.id.content);
            iconView = itemView.findViewById(android.R.id.icon);
            titleView = itemView.findViewById(android.R.id.title);
            actionButton = itemView.findViewById(android.R.id.button1);
        }

        @Override
        public void setItem(Object item) {
            StreamModel model = (StreamModel) item;
            this.data = model;
            // With a null model only data is cleared; the listeners and text from an earlier bind
            // are left on the recycled row.
            if (model != null) {
                contentView.setOnClickListener(new StreamStartListener(this, model));
                titleView.setText(model.name);
                iconView.setImageResource(R.drawable.ic_main_click);
                actionButton.setOnClickListener(new StreamRemoveListener(this, model));
            }
        }
    }
}
