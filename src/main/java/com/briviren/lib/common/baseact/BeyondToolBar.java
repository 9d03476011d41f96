/*
 * The screens' toolbar: a framework Toolbar that passes the window insets it is given on to an
 * InsetsListener (BaseActivity), so the activity can move it below a translucent status bar.
 */
package com.briviren.lib.common.baseact;

import android.content.Context;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.Toolbar;

public class BeyondToolBar extends Toolbar {

    public interface InsetsListener {
        void onInsetsChanged(int top, int bottom, int right);
    }

    public InsetsListener insetsListener;

    public BeyondToolBar(Context context) {
        super(context);
    }

    public BeyondToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BeyondToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setInsetsListener(InsetsListener listener) {
        this.insetsListener = listener;
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        if (insetsListener != null) {
            insetsListener.onInsetsChanged(insets.getSystemWindowInsetTop(),
                    insets.getSystemWindowInsetBottom(), insets.getSystemWindowInsetRight());
        }
        return super.onApplyWindowInsets(insets);
    }
}
