/*
 * Builds a centred overlay window that lists the StreamModel items from the shared ItemCache and
 * reports the tapped one to a StreamSelectionListener. The constructor sets up the window
 * parameters and views, then calls loadStreams. loadStreams shows the list, an empty view or a
 * loading view, and handleStreamCacheEvent runs it again on each ItemsLoadedEvent. show attaches
 * the root view and dismiss removes it, each with a paired call before it. The stream whose
 * streamId equals selectedName is dimmed and ignores taps.
 */
package app.autoclick.floatwin;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.overlay.cache.ItemCache;
import app.overlay.cache.ItemsLoadedEvent;
import app.model.stream.StreamModel;
import app.ui.overlay.OverlayPermission;
import app.base.util.ScreenUtils;
import app.ui.adapter.ItemAdapter;
import app.ui.adapter.ItemViewHolder;
import app.ui.adapter.ItemWrapper;
import app.util.AppUtils;

import com.briviren.automatic.autoclicker.clicker.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StreamListWindow {
    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;
    public Rect bounds;
    public View rootView;
    public LayoutInflater inflater;
    public Context context;
    public RecyclerView recycler;
    public View loadingView;
    public View emptyView;
    /**
     * Matched against StreamModel.streamId to mark the current stream. Because TextUtils.equals
     * treats two nulls as equal, a null value matches a null streamId.
     */
    public String selectedName;
    public StreamSelectionListener listener;

    public StreamListWindow(Context context, String selectedName, StreamSelectionListener listener) {
        this.selectedName = selectedName;
        this.listener = listener;
        this.context = context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        inflater = LayoutInflater.from(context);
        layoutParams = new WindowManager.LayoutParams();
        int[] wh = ScreenUtils.getScreenSize(this.context);
        int width = wh[0];
        int height = wh[1];
        // Both sides become 75 percent of the shorter screen side, so the window is square: 1080
        // by 1920 gives 810 by 810.
        width = height = Math.round(Math.min(width, height)*0.75f);
        layoutParams.width = width;
        layoutParams.height = height;
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.type = OverlayPermission.overlayWindowType();
        // Using |= keeps any flags the params already carry.
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED |
                WindowManager.LayoutParams.FLAG_FULLSCREEN |
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        layoutParams.gravity = Gravity.CENTER;
        // Darkens what lies behind by 30 percent, which takes effect only because FLAG_DIM_BEHIND
        // is set.
        layoutParams.dimAmount = 0.3f;
        layoutParams.windowAnimations = R.style.float_dlg_anim;
        rootView = inflater.inflate(R.layout.autoclick_stream_list_win, null, false);
        Drawable background = rootView.getBackground();
        if (background != null) {
            background.setAlpha(200);
        }
        // Key focus in touch mode lets the root view receive the back key that
        // StreamListBackKeyListener handles.
        rootView.setFocusableInTouchMode(true);
        rootView.setOnTouchListener(new StreamListOutsideTouchListener(this));
        rootView.findViewById(R.id.close)
                .setOnClickListener(new DismissClickListener(this));
        rootView.setOnKeyListener(new StreamListBackKeyListener(this));
        recycler = rootView.findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this.context));
        loadingView = rootView.findViewById(R.id.loading);
        emptyView = rootView.findViewById(R.id.empty);
        // Runs inside the constructor, so every view it touches must already be found above.
        loadStreams();
    }

    public void show(){
        try {
            // Runs before the view is attached. Its failure is dropped without logging, unlike the
            // attach failure below.
            EventBus.getDefault().register(this);
        } catch (Throwable t) {
            //ignore
        }
        // Skips a view that is already attached, since WindowManager rejects adding the same view
        // twice.
        if (rootView.getParent() == null) {
            try {
                if (windowManager != null) {
                    windowManager.addView(rootView, layoutParams);
                }
            } catch (Throwable t) {
                AppUtils.logDebugError("", t);
            }
        }
    }

    public void dismiss() {


        try {
            EventBus.getDefault().unregister(this);
        } catch (Throwable t) {
            //ignore
        }
        // The parent check keeps a second dismiss from trying to remove a view that is already
        // detached.
        if (rootView.getParent() != null) {
            if (windowManager != null) {
                try {
                    windowManager.removeViewImmediate(rootView);
                } catch (Throwable t) {
                    AppUtils.logDebugError("", t);
                }
            }
        }

    }

    /**
     * After either branch, exactly one of recycler, loadingView and emptyView is visible.
     */
    public final void loadStreams(){
        ItemCache cache = ItemCache.Holder.INSTANCE;
        if (cache.isLoaded()){
            List<StreamModel> streams = cache.getItems();
            if (streams == null || streams.isEmpty()){
                recycler.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }else {
                recycler.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                // Type 1 matches the only type StreamAdapter builds.
                List<ItemWrapper> wrapped = ItemWrapper.wrap(streams, 1);
                StreamAdapter adapter = new StreamAdapter(wrapped);
                recycler.setAdapter(adapter);
            }
        }else {
            // Nothing is loaded yet, so a reload is started and the loading view stays until
            // handleStreamCacheEvent calls this again.
            ItemCache.Holder.INSTANCE.reload();
            recycler.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }
    public class StreamAdapter extends ItemAdapter {

        public StreamAdapter(List<ItemWrapper> items) {
            super(items);
        }

        @androidx.annotation.Nullable
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Other view types get null.
            if (viewType == 1){
                View view = inflater.inflate(R.layout.autoclick_item_stream_list_win, parent, false);
                return new StreamViewHolder(view, StreamListWindow.this);
            }
            return null;
        }
    }

    public static class StreamViewHolder extends ItemViewHolder implements View.OnClickListener {
        public ImageView iconView;
        public TextView titleView;
        public StreamListWindow owner;

        public StreamViewHolder(@NonNull View itemView, StreamListWindow owner) {
            super(itemView);
            this.owner = owner;
            this.iconView = itemView.findViewById(android.R.id.icon);
            this.titleView = itemView.findViewById(android.R.id.title);
        }

        @Override
        public void setItem(Object item) {
            StreamModel streamModel = (StreamModel) item;
            this.data = item;
            // The click listener is set on every bind because holders are reused for different
            // items.
            itemView.setOnClickListener(this);
            if (streamModel != null){
                this.titleView.setText(streamModel.name);
                this.iconView.setImageResource(R.drawable.ic_main_click);
                // A streamId matching the owner's selectedName dims the title to half opacity; any
                // other item is reset to full opacity, so a reused holder does not keep the dim.
                if (TextUtils.equals(streamModel.streamId, getSelectedName(owner))
                        ){
                    this.titleView.setAlpha(0.5f);
                }else {
                    this.titleView.setAlpha(1f);
                }
            }
        }

        @Override
        public void onClick(View v) {
            // Tapping the current stream returns without notifying or dismissing, so the window
            // stays open.
            if (data != null){
                if (TextUtils.equals(owner.selectedName, ((StreamModel)data).streamId)){
                    return;
                }
            }
            StreamSelectionListener listener = owner.listener;
            if (listener != null){
                // The listener runs before dismiss, while the window is still attached. A null
                // data is passed on as null.
                listener.onStreamSelected((StreamModel) data);
            }
            owner.dismiss();
        }
    }

    public static String getSelectedName(StreamListWindow win){
        return win.selectedName;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleStreamCacheEvent(ItemsLoadedEvent event) {
        // Rebuilds the visible state from the cache when an ItemsLoadedEvent arrives.
        loadStreams();
    }

    public interface StreamSelectionListener{
        void onStreamSelected(StreamModel streamModel);
    }
}
