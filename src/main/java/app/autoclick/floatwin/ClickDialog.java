/*
 * Shows a floating dialog that lists launcher apps in a three-column grid. When an app is tapped,
 * its name, icon and package go into a ClickSettingsView and the dialog closes. The list comes
 * from the shared AppLabelUtils instance. When its loadFailed flag is set, launcherApps is shown.
 * Otherwise a load is started, a package receiver is registered and the loading view is shown
 * until a LabelsUpdatedEvent runs updateView again. attach and dismiss each make a paired call
 * that brackets the dialog's lifetime.
 */
package app.autoclick.floatwin;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.clicker.applabel.AppLabelUtils;
import app.clicker.applabel.LabelsUpdatedEvent;
import app.clicker.settings.ui.ClickSettingsView;
import app.autoclick.floatwin.settings.ClickSettingsWindow;
import app.base.util.DensityUtils;
import app.base.util.ScreenUtils;
import app.text.TextJoiner;
import app.ui.adapter.ItemAdapter;
import app.ui.adapter.ItemViewHolder;
import app.ui.adapter.ItemWrapper;
import app.util.AppUtils;

import com.briviren.automatic.autoclicker.clicker.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClickDialog extends FloatWindow {
    public AppSelectionListener listener;
    public RecyclerView recycler;
    public View loadingView;
    public ClickDialog(Context context, AppSelectionListener listener) {
        super(context);
        this.listener = listener;
    }

    /**
     * Adds the view only when it has no parent, because adding an already attached view to the
     * WindowManager throws. A failure is only logged, and the second step still runs.
     */
    public void attach(){
        if (view.getParent() == null) {
            try {
                windowManager.addView(view, layoutParams);
            } catch (Throwable t) {
                AppUtils.logDebugError("", t);
            }
        }
        try {
            // Paired with the call in dismiss. It runs on every attach, even when the view was
            // already added.
            EventBus.getDefault().register(this);
        } catch (Throwable t) {
            AppUtils.logDebugError("", t);
        }
    }

    @Override
    public void dismiss() {
        // The window is removed first, then the counterpart of the attach call runs. A failure in
        // either step is only logged.
        super.dismiss();
        try {
            EventBus.getDefault().unregister(this);
        } catch (Throwable t) {
            AppUtils.logDebugError("", t);
        }
    }

    @Override
    public View createView(Context context) {
        View view = getInflater().inflate(R.layout.autoclick_apps_win, null);
        // Alpha 200 of 255 leaves the background about 78 percent opaque.
        Drawable background = view.getBackground();
        if (background != null) {
            background.setAlpha(200);
        }
        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        recycler =  view.findViewById(R.id.recycler);
        recycler.setLayoutManager(new GridLayoutManager(this.context, 3));
        // Each cell gets 10dp on all four sides, so neighbouring cells end up 20dp apart and the
        // grid keeps a 10dp inner border.
        int margin = DensityUtils.dpToPx(10.f);
        recycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.set(margin, margin, margin, margin);
            }
        });
        loadingView = view.findViewById(R.id.loading);
        updateView();
        return view;
    }

    /**
     * Runs once from createView and again for each LabelsUpdatedEvent, so each branch must set
     * both the recycler's and the loading view's visibility.
     */
    public final void updateView(){
        long sTime = System.currentTimeMillis();
        if (AppLabelUtils.Holder.INSTANCE.loadFailed){
            List<ResolveInfo> list = null;
            AppLabelUtils labels = AppLabelUtils.Holder.INSTANCE;
            if (labels.launcherApps != null && !labels.launcherApps.isEmpty()) {
                // The copy keeps the adapter's list apart from later changes to launcherApps.
                list = new ArrayList<>(labels.launcherApps);
            }
            // A null or empty list hides the grid and, below, the loading view too, so the dialog
            // shows neither.
            if (list == null || list.isEmpty()){
                recycler.setVisibility(View.GONE);
            }else {
                recycler.setVisibility(View.VISIBLE);
                // Type 1 is the only view type AppListAdapter can create.
                List<ItemWrapper> wrapped = ItemWrapper.wrap(list, 1);
                AppListAdapter adapter = new AppListAdapter(wrapped);
                adapter.clickEnabled = true;
                recycler.setAdapter(adapter);
            }
            loadingView.setVisibility(View.GONE);
        }else {
            AppLabelUtils labels = AppLabelUtils.Holder.INSTANCE;
            Context context = this.context;
            // Starts the launcher app load on the shared instance. This branch leaves only the
            // loading view visible.
            labels.loadLauncherApps(context);
            // 监听应用安装与卸载
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_PACKAGE_ADDED);
            filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            // Package broadcasts carry a package: data URI, so without this scheme the filter
            // would match neither action.
            filter.addDataScheme("package");
            context.registerReceiver(labels.packageReceiver, filter);
            recycler.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
        }
        // Logs how many milliseconds this pass took.
        AppUtils.logDebug(TextJoiner.newBuilder("updateView cost ")
                .append(System.currentTimeMillis() - sTime)
                .append("mills")
                .toString());
    }

    @Override
    public int getFlags() {
        // FLAG_DIM_BEHIND darkens the screen behind the dialog.
        return WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED |
        WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
        WindowManager.LayoutParams.FLAG_DIM_BEHIND;
    }

    @Override
    public int getWidth() {
        // Both sides use 80 percent of the screen width, so the dialog is square: a
        // 1080-pixel-wide screen gives 864 by 864.
        return Math.round(ScreenUtils.getScreenWidth(context) * 0.8f);
    }

    @Override
    public int getHeight() {
        return Math.round(ScreenUtils.getScreenWidth(context) * 0.8f);
    }

    @Override
    public boolean isOutsideTouchEnabled() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleStreamCacheEvent(LabelsUpdatedEvent event) {
        // Rebuilds the list when a LabelsUpdatedEvent arrives.
        updateView();
    }

    public static class AppViewHolder extends ItemViewHolder {
        public ImageView iconView;
        public TextView titleView;
        public AppViewHolder(View itemView) {
            super(itemView);
            this.iconView = itemView.findViewById(android.R.id.icon);
            this.titleView = itemView.findViewById(android.R.id.title);
        }

        @Override
        public void setItem(Object item) {
            // Items must be ResolveInfo. data is kept so a click can hand the same ResolveInfo
            // back to onItemClick.
            ResolveInfo appModel = (ResolveInfo) item;
            this.data = item;
            this.titleView.setText(AppLabelUtils.Holder.INSTANCE.resolveLabel(itemView.getContext(), appModel));
            Glide.with(itemView.getContext())
                    .load(appModel)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(iconView);
        }
    }

    public class AppListAdapter extends ItemAdapter {
        /**
         * Taps on the apps are handled only while this is true.
         */
        public boolean clickEnabled;

        public AppListAdapter(List<ItemWrapper> items) {
            super(items);
        }

        @Nullable
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Only type 1, the type updateView wraps items with, gets a holder; any other type
            // returns null.
            if (viewType == 1) {
                return new AppViewHolder(getInflater().inflate(R.layout.autoclick_item_app, parent, false));
            }
            return null;
        }

        @Override
        public void onItemClick(View view, int position, Object data) {
            if (!clickEnabled) {
                return;
            }
            // A non-app item, or a missing listener, skips the settings update, but the dialog
            // still closes below.
            if(data instanceof ResolveInfo){
                if (listener != null){
                    ResolveInfo info = (ResolveInfo) data;
                    // 将选中的应用填入设置窗口
                    ClickSettingsWindow.ClickSettingsSelectionListener selectionListener =
                            (ClickSettingsWindow.ClickSettingsSelectionListener) listener;
                    ClickSettingsView settingsView = selectionListener.owner.settingsView;
                    settingsView.appNameView.setText(
                            AppLabelUtils.Holder.INSTANCE.resolveLabel(settingsView.context, info));
                    Glide.with(selectionListener.owner.settingsView.context)
                            .load(info)
                            .into(selectionListener.owner.settingsView.appIconView);
                    // A ResolveInfo without activityInfo sets packageName to null rather than
                    // leaving an earlier app's package.
                    ActivityInfo activityInfo = info.activityInfo;
                    if (activityInfo != null) {
                        selectionListener.owner.settingsView.packageName = activityInfo.packageName;
                    } else {
                        selectionListener.owner.settingsView.packageName = null;
                    }
                    // The selected-app row is shown only after the name, icon and package are set.
                    selectionListener.owner.settingsView.selectedAppView.setVisibility(View.VISIBLE);
                }
            }
            dismiss();
        }
    }


    /**
     * Declares no methods; onItemClick reaches the settings window only by casting the listener.
     */
    public interface AppSelectionListener{

    }
}
