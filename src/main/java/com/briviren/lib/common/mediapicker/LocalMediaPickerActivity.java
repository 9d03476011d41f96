/*
 * Media picker screen: a grid of local images or videos, plus an album list that slides up over a
 * dim layer. onCreate reads a PickerState from the "params" extra. It sets the title and empty
 * text from maxSelection and wires views to one shared PickerCallback. It then loads media at
 * once, or first asks for write-storage permission, whose result triggers the load. The album
 * panel is shown or hidden with spring animators. An outside touch, back, or the album-name button
 * closes it. OK returns the grid's selected items as "sel_photos".
 */
package com.briviren.lib.common.mediapicker;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.base.Layouts;
import app.base.Strings;
import app.base.ViewIds;
import c.b.b.a.anim.SpringInterpolator;
import app.base.lib.common.display.PermissionSettingsListener;
import app.base.util.ScreenUtils;
import app.base.util.ToastRunnable;
import app.media.picker.ErrorConsumer;
import app.media.picker.MediaBucket;
import app.media.picker.MediaItem;
import app.media.picker.MediaListConsumer;
import app.media.picker.MediaLoadCallable;
import app.media.picker.MediaStoreQueries;
import app.media.picker.PickerState;
import app.media.picker.PickerTouchListener;
import app.media.picker.ThumbnailLoader;
import c.b.b.a.toolbar.ToolBarActivity;
import app.ui.dialog.DialogParams;
import app.util.AppUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 多媒体选择器主页面
 */
public class LocalMediaPickerActivity extends ToolBarActivity implements View.OnClickListener {
    public View dimView;

    public class PickerCallback implements MediaGridView.MediaGridCallback, MediaSetView.AlbumCallback {
        public final LocalMediaPickerActivity activity = LocalMediaPickerActivity.this;

        @Override
        public void onSelect(MediaItem item) {

        }
    }

    public MediaGridView mediaGrid;
    public int mediaType = MediaStoreQueries.ALL_BUCKET_ID;
    public View stFakeView;
    public View bottomBar;
    public TextView albumNameView;
    public TextView okView;
    public List<MediaBucket> albums;

    public PickerState params;
    public PickerCallback callback;
    public MediaSetView mediaSet;
    //位置坐标数组，公用，每次调用必须先调用getLocation方法
    public int[] location = new int[2];
    //toolbar高度
    public int actionBarSize;
    public TextView emptyView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.act_media_picker);
        // One callback instance is shared by the album panel and the grid.
        this.callback = new PickerCallback();
        TypedValue tv = new TypedValue();
        // If the theme lacks the attribute, actionBarSize stays 0, and applyInsets then uses the
        // full top inset.
        if (this.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            actionBarSize = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
        }
        this.params = getIntent().getParcelableExtra("params");
        //设置title
        if (params.maxSelection == 1) {
            getActionBar().setTitle(Strings.picker_photo_title);
        } else {
            getActionBar().setTitle(Strings.picker_video_title);
        }

        this.mediaSet = this.findViewById(ViewIds.set);
        this.mediaSet.setCallback(this.callback);
        this.mediaSet.setPhotoLoader(ThumbnailLoader.Instance);

        this.dimView = this.findViewById(ViewIds.dim);
        // The dim layer behind the album panel gets its own touch handling.
        this.dimView.setOnTouchListener(new PickerTouchListener(this));

        emptyView = this.findViewById(ViewIds.empty);

        if (this.params != null) {
            // 1 means images and 2 means videos. Any other value keeps the layout's default empty
            // text.
            if (params.maxSelection == 1) {
                emptyView.setText(Strings.no_photo);
            } else if (params.maxSelection == 2) {
                emptyView.setText(Strings.no_video);
            }
        }

        this.stFakeView = this.findViewById(ViewIds.st_fake);
        // A spacer for the status bar area. applyInsets later sizes it.
        this.stFakeView.setVisibility(View.VISIBLE);
        this.mediaGrid = this.findViewById(ViewIds.photo_grid);
        this.mediaGrid.getContentView().setClipToPadding(false);
        this.bottomBar = this.findViewById(ViewIds.bottom_bar);
        this.albumNameView = this.findViewById(ViewIds.album_name);
        this.okView = this.findViewById(ViewIds.ok);
        this.mediaGrid = this.findViewById(ViewIds.photo_grid);
        this.albumNameView.setOnClickListener(this);
        this.okView.setOnClickListener(this);
        //多媒体Grid初始化
        this.mediaGrid.setCallback(this.callback);
        this.mediaGrid.setPhotoLoader(ThumbnailLoader.Instance);
        this.mediaGrid.setSingleSel(params.multiSelect);
        this.mediaGrid.setMaxSelCount(params.mediaType);
        // The album button starts with the "all images" or "all videos" label that matches the
        // media kind.
        this.albumNameView.setText(this.getPickerTitle());

        //动态权限申请
        if (this.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            shouldShowRationale = this.shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            this.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1);
        } else {
            //初始化数据,加载多媒体
            loadMedia();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.album_name) {
            // The album button does nothing until albums holds at least one entry. It toggles the
            // panel.
            if (albums != null && !albums.isEmpty()) {
                if (this.mediaSet.getVisibility() == View.VISIBLE) {
                    this.hideMediaSet();
                } else {
                    // Ignores taps while a show animation is still running, so it does not restart
                    // halfway.
                    if (showAnimator == null || !showAnimator.isRunning()) {
                        // The panel is made visible before animating. It starts shifted down by
                        // its own height and springs up into place while the dim fades in.
                        this.mediaSet.setVisibility(View.VISIBLE);
                        ObjectAnimator ani_dim = ObjectAnimator.ofFloat(this.dimView, View.ALPHA, 1.0f);
                        final ObjectAnimator ani_contentView = ObjectAnimator.ofFloat(this.mediaSet, View.TRANSLATION_Y, this.mediaSet.getHeight(), 0f);
                        this.showAnimator = new AnimatorSet();
                        ((AnimatorSet) this.showAnimator).setInterpolator(SpringInterpolator.INSTANCE);
                        this.showAnimator.setDuration(400L);
                        ((AnimatorSet) this.showAnimator).playTogether(ani_contentView, ani_dim);
                        this.showAnimator.start();
                    }
                }
            }
        } else if (id == ViewIds.ok) {
            // A result is always set before finishing: RESULT_OK with the array when something is
            // selected, otherwise RESULT_CANCELED.
            MediaItem[] selMedias = this.mediaGrid.getSelItems();
            if (selMedias != null && selMedias.length > 0) {
                Intent intent = new Intent();
                intent.putExtra("sel_photos", selMedias);
                this.setResult(Activity.RESULT_OK, intent);
            } else {
                this.setResult(Activity.RESULT_CANCELED);
            }
            this.finish();
        }
    }

    public Animator showAnimator;
    public Animator hideAnimator;
    public boolean shouldShowRationale;

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1 and the write-storage entry are acted on. Other codes and
        // permissions fall through.
        for (int i = 0; i < permissions.length; i++) {
            switch (requestCode) {
                default:
                    break;
                case 1:
                    if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i])) {
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            loadMedia();
                        } else {
                            // Both readings false means "don't ask again". Example: the first
                            // request denied plainly reads false before and true after, so the
                            // toast-and-finish path runs. With the checkbox ticked, it reads false
                            // after too, so the settings dialog appears.
                            if (!shouldShowRationale && !shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                //用户选择不再询问，提示到应用信息页面赋予权限
                                String msg = getString(Strings.sd_permission_denied_tip);
                                final View customView = LayoutInflater.from(this).inflate(Layouts.msg_dlg, null);
                                ((TextView) customView).setText(msg);
                                PermissionSettingsListener listener = new PermissionSettingsListener(this);
                                DialogParams.DialogParamsBuilder builder = DialogParams.newBuilder();
                                builder.themeResId = 3;
                                builder.setTitle(getString(Strings.tip));
                                // Not cancelable, so the dialog can only be left through its
                                // buttons.
                                builder.cancelable = false;
                                builder.customView = customView;
                                builder.negativeListener = listener;
                                builder.setNegativeText(getString(android.R.string.cancel));
                                builder.positiveText = getString(Strings.boot_guide_btn_go);
                                final DialogParams params = builder.build();
                                // Any failure while building the dialog is swallowed. The activity
                                // stays open without a prompt.
                                try {
                                    AppUtils.createDialog(this, params);
                                } catch (Throwable e) {
                                }
                            } else {
                                Context appContext = getApplicationContext().getApplicationContext();
                                // The toast must be shown on the main looper. Off that thread it
                                // is posted through a Handler. The screen closes in either case.
                                if (Looper.myLooper() == Looper.getMainLooper()) {
                                    AppUtils.showToast(appContext, Strings.capture_denied, Toast.LENGTH_SHORT);
                                } else {
                                    new Handler(Looper.getMainLooper()).post(new ToastRunnable(appContext, Strings.capture_denied, Toast.LENGTH_SHORT));
                                }
                                finish();
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Maps maxSelection to the album button label: 1 gives all images and 2 gives all videos. Any
     * other value returns 0, meaning no string resource.
     */
    public final int getPickerTitle() {
        switch (this.params.maxSelection) {
            case 1:
                return Strings.picker_all_image;
            case 2:
                return Strings.picker_all_video;
            default:
                return 0;
        }

    }

    //加载多媒体数据
    public final void loadMedia() {
        // Starts the inline query below, then a second chain built from MediaLoadCallable,
        // MediaListConsumer and ErrorConsumer, each bound to this activity.
        this.loadMediaAsync();
        Observable.fromCallable(new MediaLoadCallable(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MediaListConsumer(this), new ErrorConsumer(this));
    }

    public final void loadMediaAsync() {
        // The callable picks the query by maxSelection and filters by mediaType, which starts as
        // ALL_BUCKET_ID. Any other kind yields an empty list.
        Observable.fromCallable(new Callable<List<MediaItem>>() {
            @Override
            public List<MediaItem> call() throws Exception {
                switch (params.maxSelection) {
                    case 1:
                        return MediaStoreQueries.queryImages(LocalMediaPickerActivity.this, mediaType);
                    case 2:
                        return MediaStoreQueries.queryVideos(LocalMediaPickerActivity.this, mediaType);
                    default:
                        return Collections.emptyList();
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        List itemList = (List) o;
                        mediaGrid.setData(itemList);
                        //设置emptyView
                        if (params != null) {
                            // The empty view is attached only after data arrives, so it is not
                            // shown while loading.
                            mediaGrid.setEmptyView(emptyView);
                        }
                    }
                }, new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        Throwable throwable = (Throwable) o;
                        mediaGrid.setData(null);
                        //没数据，显示空数据图
                        if (params != null) {
                            mediaGrid.setEmptyView(emptyView);
                        }
                    }
                });
    }

    /**
     * Static accessor that lets other classes reach this activity's empty view.
     */
    public static TextView getEmptyView(LocalMediaPickerActivity context) {
        return context.emptyView;
    }

    /**
     * Static entry so helper classes holding the activity can close the album panel.
     */
    public static void hideAlbumSet(LocalMediaPickerActivity activity) {
        activity.hideMediaSet();
    }

    public final void applyInsets(Rect insets) {
        // Height of the top inset not covered by the action bar. For example, a top of 184 with
        // actionBarSize 112 gives 72px.
        final int stHeight = insets.top - actionBarSize;
        // Posted so it runs after layout, when the spacer's current width and height are known. It
        // resizes only when the height differs, which avoids a needless re-layout.
        stFakeView.post(new Runnable() {
            @Override
            public void run() {
                if (stHeight != stFakeView.getHeight()) {
                    ScreenUtils.setSize(stFakeView, stFakeView.getWidth(), stHeight);
                }
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While the panel is visible, a press outside it closes the panel. The event is consumed,
        // so the grid underneath never receives it.
        if (this.mediaSet.getVisibility() == View.VISIBLE && ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Adding 0.5 rounds the float position to the nearest pixel. Event coordinates and
            // getLocationInWindow are then both compared in window space.
            int x = (int) (ev.getX() + 0.5f);
            int y = (int) (ev.getY() + 0.5f);
            this.mediaSet.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int width = this.mediaSet.getWidth();
            int height = this.mediaSet.getHeight();
            // Edges count as inside. For example, with the panel at top 600 and height 400, y 300
            // is outside and closes it, while y 1000 stays inside.
            if (x < left || x > left + width || y < top || y > top + height) {
                this.hideMediaSet();
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean shouldHandleBack() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open album panel. Only when the panel is hidden does it leave the
        // screen.
        if (this.mediaSet.getVisibility() == View.VISIBLE) {
            this.hideMediaSet();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home button closes the screen. The base class still sees every item, and
        // the method always reports the item as handled.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        super.onOptionsItemSelected(item);
        return true;
    }

    /**
     * While a hide animation runs, repeated calls are ignored. The panel stays VISIBLE until the
     * animation ends, so back and outside touches still treat it as open.
     */
    public final void hideMediaSet() {
        if (this.hideAnimator == null || !this.hideAnimator.isRunning()) {
            ObjectAnimator ani_dim = ObjectAnimator.ofFloat(this.dimView, View.ALPHA, 0f);
            // Slides the panel down by its own height while the dim fades out.
            ObjectAnimator ani_contentView = ObjectAnimator.ofFloat(this.mediaSet, View.TRANSLATION_Y, this.mediaSet.getHeight());
            this.hideAnimator = new AnimatorSet();
            ((AnimatorSet) this.hideAnimator).setInterpolator(SpringInterpolator.INSTANCE);
            this.hideAnimator.setDuration(400L);
            ((AnimatorSet) this.hideAnimator).playTogether(ani_contentView, ani_dim);
            this.hideAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // INVISIBLE rather than GONE keeps its measured height, which the next show
                    // animation uses as its starting offset.
                    mediaSet.setVisibility(View.INVISIBLE);
                }
            });
            this.hideAnimator.start();
        }
    }
}
