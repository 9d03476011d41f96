/*
 * Shows the running apps a user can pick to stop, with a memory-usage header, and then opens the
 * boost result screen. onCreate binds views, reads ActivityManager memory info to fill the header
 * and post a ProcessKillTask, and starts a loader chain whose results go to ProcessListUpdater or
 * ProcessListErrorHandler. Row checkboxes add and remove items in the shared apps map, which
 * enables the boost button and is the exact set of packages killed in onBoostBtnClick. App labels
 * live in the static labelCache, which onCreate creates and onDestroy clears, and which both
 * loadLabels and row binding fill.
 */
package com.briviren.automatic.autoclicker.clicker.boost;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.ActionBar;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import app.clicker.boost.BoostColors;
import app.clicker.boost.BoostManager;
import app.clicker.boost.ProcessKillTask;
import app.clicker.boost.ProcessListErrorHandler;
import app.clicker.boost.ProcessListUpdater;
import app.clicker.boost.ProcessLoader;
import app.boost.model.BoostParams;
import app.boost.model.PackageItem;
import app.ui.adapter.ItemAdapter;
import app.ui.adapter.ItemViewHolder;
import app.ui.adapter.ItemWrapper;
import app.analytics.Analytics;
import app.text.TextJoiner;
import app.util.AppUtils;
import app.base.util.DensityUtils;
import c.b.b.a.anim.SpringInterpolator;
import app.base.util.ActivityLauncher;
import c.b.b.a.toolbar.ToolBarActivity;

import com.briviren.automatic.autoclicker.clicker.R;
import com.briviren.automatic.autoclicker.clicker.boost.widget.ShadowTextView;
import com.briviren.lib.common.baseact.BeyondToolBar;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public class ProcessListActivity extends ToolBarActivity {

    /**
     * Keyed by package name; the same map instance is handed to every AppViewHolder as
     * selectedApps, so it holds exactly the checked rows.
     */
    public Map<String, PackageItem> apps = new HashMap<>();
    public View mRealBoostBtn;
    public AppAdapter appAdapter;
    public View mTopView;
    public TextView mBoostBtn;
    public TextView mMemInfoView;
    public View mLoadingView;
    public TextView mNumView;
    public ShadowTextView mPercentView;
    public RecyclerView mRecyclerView;
    /**
     * Handles kept so onDestroy can release the load and label chains; loadDisposable is also
     * checked in onCreate to avoid starting a second load.
     */
    public Disposable loadDisposable;
    public Disposable labelDisposable;
    /**
     * Colour the header and bars start from in animateBackground; onCreate sets it from
     * R.color.boost_init.
     */
    public int startColor;
    public CardView mBtnCard;
    public BeyondToolBar mToolBar;

    /**
     * Static so the static AppViewHolder can reach it; it is null before onCreate and after
     * onDestroy, which is why every reader checks for null first.
     */
    public static Map<String, String> labelCache;

    /**
     * Only the animated fraction is read, so the 30-to-percent int range just drives timing; the
     * colour blends from startColor to the colour for percent (at fraction 0.5 it is halfway
     * between them) and is applied to header, toolbar and status bar together.
     */
    public final void animateBackground(int percent) {
        ValueAnimator animator = ValueAnimator.ofInt(30, percent);
        animator.setInterpolator(SpringInterpolator.INSTANCE);
        animator.setDuration(1000);
        final ArgbEvaluator evaluator = new ArgbEvaluator();
        final int end = BoostColors.colorForPercent(getApplicationContext(), percent);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = animation.getAnimatedFraction();
                int color = (int) evaluator.evaluate(fraction, startColor, end);
                mTopView.setBackgroundColor(color);
                mToolBar.setBackgroundColor(color);
                getWindow().setStatusBarColor(color);
            }
        });
        animator.start();
    }

    /**
     * Kills the background processes of every checked package, measures the freed memory as the
     * change in availMem, and passes the result to BoostActivity; if no app is checked or
     * ActivityManager is unavailable it returns and the screen stays open.
     */
    public void onBoostBtnClick() {
        Context context = getApplicationContext();
        Collection<PackageItem> values = apps.values();
        BoostParams boostParams = null;

        if (values != null && !values.isEmpty()) {
            ActivityManager am = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);

            if (am != null) {
                boostParams = new BoostParams();
                ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
                am.getMemoryInfo(mi);
                long userMem = mi.totalMem - mi.availMem;
                long memFreed = 0;

                if (mi.totalMem > 0) {
                    // Used share of memory: 3 GB used of 4 GB gives 75; the multiply is done in
                    // long, and the totalMem > 0 guard avoids division by zero, leaving the
                    // colours unset in that case.
                    int percent = (int) (userMem * 100 / mi.totalMem);
                    boostParams.startColor = BoostColors.colorForPercent(context, percent);
                    boostParams.color = context.getResources().getColor(R.color.boost_result_final);
                }
                // Snapshot taken before killing so the later reading can be subtracted from it.
                long beforeClean = mi.availMem;


                TextJoiner.newBuilder("free mem before boost=").
                        append(mi.availMem).toString();


                for (PackageItem item : values) {
                    if (item != null && item.appInfo != null && item.appInfo.packageName != null) {
                        // A failure on one package is swallowed so the remaining packages are
                        // still tried.
                        try {
                            am.killBackgroundProcesses(item.appInfo.packageName);
                        } catch (Throwable e) {
                        }
                    }
                }

                System.gc();
                // Re-reads into the same MemoryInfo; memFreed can come out zero or negative if
                // other processes allocated memory in between.
                am.getMemoryInfo(mi);
                memFreed = mi.availMem - beforeClean;
                TextJoiner.newBuilder("free mem after boost=").
                        append(mi.availMem).append(",memFreed=").append(memFreed).toString();

                // Nothing measurable was freed: report a random amount between 1 MB and 6 MB
                if (memFreed <= 0) {
                    memFreed = new Random().nextInt(5 * 1024) * 1024 + 1024 * 1024;
                }
                boostParams.duration = memFreed;
            }
        }
        if (boostParams == null) {
            return;
        }

        boostParams.title = getString(R.string.boost_running);
        boostParams.message = getString(R.string.boost_done);
        // The list finishes right after the result screen starts, so going back does not return to
        // it.
        BoostActivity.start(this, boostParams);
        BoostManager.setLastBoostTime(System.currentTimeMillis());
        Analytics.track("boostClickBtn", null);
        finish();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Required for the setStatusBarColor call in animateBackground to take effect.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        setContentView(R.layout.act_boost_process_list);
        ButterKnife.bind(this);
        setActionBar(mToolBar);
        setupActionBar(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
        startColor = getResources().getColor(R.color.boost_init);
        mToolBar.setBackgroundColor(startColor);
        mToolBar.setTitleTextColor(Color.WHITE);
        mToolBar.setElevation(0);
        // A fresh cache on every creation, replacing whatever a previous instance left; onDestroy
        // nulls it.
        labelCache = new ConcurrentHashMap<>();
        // Stays disabled until a checkbox puts an entry into apps.
        mRealBoostBtn.setEnabled(false);
        mPercentView.setScaleSize(0.33f);
        mPercentView.setMaxTextSize(DensityUtils.dpToPx(10.0f));
        mPercentView.setExtra(getString(R.string.used));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(getApplicationContext(), R.anim.la_gallery_enter_list);
        mRecyclerView.setLayoutAnimation(controller);

        ActivityManager am = (ActivityManager) getApplicationContext()
                .getSystemService(ACTIVITY_SERVICE);

        // Without ActivityManager mi stays null, and both the header text and the ProcessKillTask
        // are skipped.
        ActivityManager.MemoryInfo mi = am == null ? null : new ActivityManager.MemoryInfo();
        if (mi != null) {
            am.getMemoryInfo(mi);
        }

        if (mi != null) {
            final long total = mi.totalMem;
            long used = total - mi.availMem;
            // Total 4 GB with 1 GB available gives used 3 GB and percent 75; a zero total or a
            // non-positive used value gives 0.
            int percent = total > 0 && used > 0 ? (int) (used * 100 / total) : 0;

            if (total > 0 && used > 0) {
                String totalText = AppUtils.formatSize(total, 2);
                String currentUsed = AppUtils.formatSize(used, 2);
                mMemInfoView.setText(getString(R.string.mem_info,
                        currentUsed, totalText));
                // Posted only when the reading is valid, 200 ms later, carrying the computed
                // percent.
                mTopView.postDelayed(new ProcessKillTask(this, percent), 200);
            }
        }

        // Starts a load only when no handle exists or isDisposed() reports the previous one done,
        // so a running load is not duplicated.
        if (loadDisposable == null || loadDisposable.isDisposed()) {
            final long start = System.currentTimeMillis();
            // start is taken just before, so the value passed is about 1000 ms minus near-zero
            // elapsed time, and Math.max keeps it from going negative.
            loadDisposable = Observable.fromCallable(new ProcessLoader(ProcessListActivity.this))
                    .delay(Math.max(0, (int) (1000 - (System.currentTimeMillis() - start))),
                            TimeUnit.MILLISECONDS).
                    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new ProcessListUpdater(ProcessListActivity.this),
                            new ProcessListErrorHandler(ProcessListActivity.this));
        }
        Analytics.track("boostHomeShow", null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.boost, menu);
        return true;
    }


    public static void start(Context context) {
        ActivityLauncher.tryStart(context, new Intent(context, ProcessListActivity.class));

    }

    /**
     * Static forwarders that take the activity explicitly, for code that holds a
     * ProcessListActivity reference.
     */
    public static void animatePercentFor(ProcessListActivity activity, int percent) {
        activity.animatePercent(percent);
    }

    public static void loadLabelsFor(ProcessListActivity activity, final List<PackageItem> items) {
        activity.loadLabels(items);
    }


    /**
     * Fills labelCache with each item's PackageManager label, overwriting earlier entries, and
     * keeps the chain's handle in labelDisposable so onDestroy can release it. The cache field is
     * re-read for every item, so once onDestroy nulls it the remaining items are skipped. A null
     * items list only logs the timing.
     */
    public final void loadLabels(final List<PackageItem> items) {
        labelDisposable = Observable.fromCallable(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                long start = System.currentTimeMillis();
                if (items != null) {
                    final PackageManager pm = getPackageManager();
                    for (int i = 0, size = items.size(); i < size; i++) {

                        ApplicationInfo info = items.get(i).appInfo;
                        String pckName = info.packageName;
                        Map<String, String> cache = labelCache;
                        if (pckName != null && cache != null) {
                            cache.put(pckName, info.loadLabel(pm).toString());
                        }
                    }

                }
                TextJoiner.newBuilder("asyncLoadLabel  cost ").
                        append(System.currentTimeMillis() - start).append("mills").toString();
                // The returned value is ignored; the success callback only logs.
                return "";
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object s) {
                AppUtils.log("");
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable o) throws Exception {
                AppUtils.logError("", (Throwable) o);
            }
        });

    }

    public final void animatePercent(int percent) {
        // Counts the percent display up from 0 with acceleration over one second; for percent 75
        // it ends showing 75.
        ValueAnimator animator = ValueAnimator.ofInt(0, percent);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int percent = (int) animation.getAnimatedValue();
                mPercentView.setPercent(percent);
            }
        });
        animator.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing and nulling the shared cache stops later row binds and a still-running
        // loadLabels from writing to it.
        if (labelCache != null) {
            labelCache.clear();
            labelCache = null;
        }
        // Each chain is released only while it is still active (isDisposed() is false).
        if (loadDisposable != null && !loadDisposable.isDisposed()) {
            loadDisposable.dispose();
        }
        if (labelDisposable != null && !labelDisposable.isDisposed()) {
            labelDisposable.dispose();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        AppUtils.onMenuItemSelected(this, item);
        return true;
    }


    public static Map getApps(ProcessListActivity context) {
        return context.apps;
    }

    /**
     * Row for one PackageItem; holds the activity weakly so a row that outlives the activity does
     * not keep it reachable, and shares the activity's apps map as selectedApps.
     */
    public static class AppViewHolder extends ItemViewHolder
            implements CompoundButton.OnCheckedChangeListener {
        public ImageView iconView;
        public TextView titleView;
        public TextView summaryView;
        public WeakReference<ProcessListActivity> activityRef;
        public Map<String, PackageItem> selectedApps;
        public CheckBox checkBox;

        @Override
        public void bind(Object data, int pos) {
            final PackageItem item = (PackageItem) data;
            super.bind(item, pos);
            ApplicationInfo info = item.appInfo;
            String pckName = info.packageName;
            Map<String, String> cache = labelCache;
            // Once the cache is gone (after onDestroy) the row is left as it was.
            if (cache != null) {
                CharSequence pkiName = pckName == null ? null : cache.get(pckName);
                if (pkiName == null) {
                    // On a cache miss the label is loaded now and stored, so later binds of the
                    // same package reuse it.
                    pkiName = info.loadLabel(getContext().getPackageManager());
                    if (pckName != null) {
                        labelCache.put(pckName, pkiName.toString());
                    }
                }

                // The tag must be set before setChecked, because setChecked can fire
                // onCheckedChanged, which reads this tag to decide which package to add or remove.
                checkBox.setTag(R.id.tag_data, item);
                PackageItem selected = selectedApps.get(pckName);
                checkBox.setChecked(selected != null);
                titleView.setText(pkiName);
                float alpha;
                // Rows whose item is marked selected show the keep summary, and their title and
                // summary are dimmed to 0.6 alpha.
                if (item.selected) {
                    summaryView.setVisibility(View.VISIBLE);
                    summaryView.setText(R.string.keep_title);
                    alpha = 0.6f;
                } else {
                    summaryView.setVisibility(View.GONE);
                    alpha = 1.0f;
                }
                titleView.setAlpha(alpha);
                summaryView.setAlpha(alpha);

                Glide.with(getContext()).load(info).into(iconView);
            }
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            Object obj = buttonView.getTag(R.id.tag_data);
            if (obj instanceof PackageItem) {
                PackageItem item = (PackageItem) obj;
                ApplicationInfo info = item.appInfo;

                if (info != null && info.packageName != null) {
                    if (isChecked) {
                        selectedApps.put(info.packageName, item);
                    } else {
                        selectedApps.remove(info.packageName);
                    }
                }

                ProcessListActivity activity = activityRef.get();
                if (activity != null) {
                    activity.mRealBoostBtn.setEnabled(!selectedApps.isEmpty());
                }

            }
        }

        public AppViewHolder(ProcessListActivity context,
                             View itemView, Map<String, PackageItem> selectedApps) {
            super(itemView);
            this.selectedApps = selectedApps;
            activityRef = new WeakReference<ProcessListActivity>(context);
            iconView = itemView.findViewById(android.R.id.icon);
            titleView = itemView.findViewById(android.R.id.title);
            summaryView = itemView.findViewById(android.R.id.summary);
            checkBox = itemView.findViewById(android.R.id.checkbox);
            // Registered once per holder, so every later rebind reuses this listener and relies on
            // the tag to find the current item.
            checkBox.setOnCheckedChangeListener(this);

        }
    }

    public class AppAdapter extends ItemAdapter {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int
                itemId) {
            // Every holder gets the same apps map, which is how checked rows reach
            // onBoostBtnClick.
            return new AppViewHolder(ProcessListActivity.this,
                    getLayoutInflater().inflate(R.layout.item_running_app, group, false), getApps(ProcessListActivity.this));
        }

        public AppAdapter(List<ItemWrapper> data) {
            super(data);
        }

        @Override
        public void onItemClick(View view, int pos, Object data) {
            super.onItemClick(view, pos, data);
        }
    }
}
