/*
 * Activity base that runs the same steps for every setContentView overload: it adds
 * translucent-bar window flags, sets the content, builds a toolbar over the decor view and
 * installs a system-UI listener, then calls setupSystemBars. Subclasses control this through
 * overridable hooks, which by default give no toolbar and no translucent bars. The toolbar reports
 * window insets back through onInsetsChanged, which moves it below the status bar and then fires
 * onToolBarLaidOut.
 */
package c.b.b.a.toolbar;


import android.app.ActionBar;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toolbar;

import com.briviren.lib.common.baseact.BeyondToolBar;

public abstract class BaseActivity extends Activity implements BeyondToolBar.InsetsListener {
    public BeyondToolBar toolBar;
    public View customView;

    /**
     * Replaces the toolbar's custom view, so toolBar must already exist, meaning initToolBar ran
     * with hasToolBar true. A null view removes the old one but leaves customView pointing at it.
     */
    public final void attachToolBarView(View view, Toolbar.LayoutParams params) {
        if (customView != null && customView.getParent() == toolBar) {
            toolBar.removeView(customView);
        }
        if (view != null) {
            customView = view;
            if (params == null) {
                // Without params, the view wraps its content and is aligned to the top of the
                // toolbar.
                params = new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
            }
            toolBar.addView(view, params);
        }
    }

    public boolean isFullScreen() {
        return false;
    }

    public final void initToolBar() {
        if (hasToolBar()) {
            toolBar = new BeyondToolBar(this);
            toolBar.setInsetsListener(this);
            toolBar.setBackgroundColor(getToolBarColor());
            int titleColor = getToolBarTitleColor();
            // Zero means the toolbar keeps its default title color.
            if (titleColor != 0) {
                toolBar.setTitleTextColor(titleColor);
            }
            // The toolbar has to become the action bar before getActionBar can return it for the
            // display options below.
            setActionBar(toolBar);
            ActionBar actionBar=getActionBar();
            if(actionBar!=null){
                actionBar.setDisplayOptions(getDisplayOptions());
            }
            ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
            FrameLayout.LayoutParams params = getToolBarLayoutParams();
            if (params == null) {
                params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
            } else {
                // Gravity is forced to TOP even when a subclass supplies its own params.
                params.gravity = Gravity.TOP;
            }
            // The toolbar is added to the decor view after the content, so it lies over the
            // content instead of being part of the content layout.
            decorView.addView(toolBar, params);
            toolBar.setTitle(getTitle());
        }
        // Full-screen and the system-UI listener apply whether or not a toolbar was built.
        if (isFullScreen()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        ViewGroup decorView=(ViewGroup)getWindow().getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                onSystemUiVisibilityChanged();
            }
        });
    }

    public void onSystemUiVisibilityChanged(){

    }

    /**
     * 这里自己处理了status bar的事
     */
    public final void applyWindowFlags() {
        boolean status = isTranslucentStatus();
        boolean navigation = isTranslucentNavigation();
        Window win = getWindow();
        if (status) {
            win.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (navigation) {
            win.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }


    /**
     * @return 是否包含沉浸式状态栏
     */
    public boolean isTranslucentStatus() {
        return false;
    }

    public boolean isSystemBarsEnabled() {
        return true;
    }

    /**
     * 是否沉浸式导航栏
     */
    public boolean isTranslucentNavigation() {
        return false;
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int icon = 0;
        try {
            // labelRes is zero when the manifest gives no label resource, and any lookup failure
            // also leaves zero, so in both cases the title stays unchanged.
            icon = getPackageManager().getActivityInfo(getComponentName(), 0).labelRes;
        } catch (Throwable ignored) {
        }
        if (icon > 0) {
            ActionBar actionBar = getActionBar();
            if (actionBar != null) {
                actionBar.setTitle(icon);
            }
        }
    }


    /**
     * @return 是否包含toolbar
     */
    public boolean hasToolBar() {
        return false;
    }

    public int getToolBarColor() {
        int topColor = 0xE6000000;
        return topColor;
    }

    public int getToolBarTitleColor() {
        return 0;
    }

    /**
     * 触发该函数调用时内部的toolbar已经被创建
     */
    public void onToolBarLaidOut() {

    }


    public FrameLayout.LayoutParams getToolBarLayoutParams() {
        return null;
    }

    @Override
    public void setContentView(int layoutResID) {
        // Window flags are added before the content is set and the toolbar only after it, so the
        // toolbar ends up above the content in the decor view. The other two overloads keep the
        // same order.
        applyWindowFlags();
        super.setContentView(layoutResID);
        initToolBar();
        setupSystemBars();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        applyWindowFlags();
        super.setContentView(view, params);
        initToolBar();
        setupSystemBars();
    }

    @Override
    public void setContentView(View view) {
        applyWindowFlags();
        super.setContentView(view);
        initToolBar();
        setupSystemBars();
    }

    @Override
    public void unregisterReceiver(BroadcastReceiver receiver) {
        try {
            // Exceptions, such as from unregistering a receiver that was never registered, are
            // swallowed.
            super.unregisterReceiver(receiver);
        } catch (Throwable ignored) {
        }
    }

    public final Activity getActivity() {
        return this;
    }

    public final void setCustomToolBarView(View view) {
        attachToolBarView(view, null);
    }

    public final void setDisplayOptions(int options) {
        ActionBar actionBar=getActionBar();
        if(actionBar!=null){
            actionBar.setDisplayOptions(options);
        }
    }

    public int getDisplayOptions(){
        return 0;
    }

    public final void setupSystemBars() {
        if (isSystemBarsEnabled()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            }
        }

    }

    @Override
    public void onInsetsChanged(int top, int bottom, int right) {
        // Acts only when a toolbar exists and the status bar is translucent. The cast holds
        // because initToolBar adds the toolbar with FrameLayout params. For example, a top inset
        // of 63 px gives a 63 px top margin, which places the toolbar under the status bar.
        if(toolBar!=null&&isTranslucentStatus()){
            ((FrameLayout.LayoutParams)toolBar.getLayoutParams()).topMargin=top;
            toolBar.requestLayout();
            // Posting runs onToolBarLaidOut on a later main-thread turn rather than inside this
            // inset callback.
            toolBar.post(new Runnable() {
                @Override
                public void run() {
                    int topMargin = toolBar.getHeight();
                    onToolBarLaidOut();
                }
            });
        }
    }
}
