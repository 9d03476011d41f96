/*
 * List view whose height can be capped: with maxHeight set, it measures as tall as its content but
 * no taller than the cap.
 */
package app.base;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ListView;

import app.util.AppUtils;

public class MaxHeightListView extends ListView {
    public MaxHeightListView(Context context) {
        super(context);
    }

    public int maxHeight = ViewGroup.LayoutParams.WRAP_CONTENT;


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // WRAP_CONTENT (-2) means no cap and keeps the parent's spec. E.g. a cap of 600 px with
        // 900 px of rows measures 600 and scrolls, while 300 px of rows measures 300.
        if (maxHeight != ViewGroup.LayoutParams.WRAP_CONTENT) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setMaxHeight(int maxHeight) {
        // Layout is requested only when the value changes.
        if (this.maxHeight != maxHeight) {
            this.maxHeight = maxHeight;
            requestLayout();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        AppUtils.logDebug("");
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        AppUtils.logDebug("");
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        AppUtils.logDebug("");
        return super.performClick();
    }
}
