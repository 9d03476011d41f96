/*
 * Calls the owning StreamListWindow's dismiss whenever a touch lands outside the visible rectangle
 * of its rootView.
 */
package app.autoclick.floatwin;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

/**
 * 触摸监听器，用于检测点击事件是否发生在列表窗口外部。当点击位置不在列表窗口的可见区域内时，触发窗口的关闭操作。
 */
public class StreamListOutsideTouchListener implements View.OnTouchListener {

    public final StreamListWindow owner;

    public StreamListOutsideTouchListener(StreamListWindow owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Adding 0.5 before truncating rounds non-negative float coordinates to the nearest pixel.
        int x = (int) (event.getX() + 0.5f);
        int y = (int) (event.getY() + 0.5f);
        // The Rect is created lazily and then reused for every later touch.
        if (owner.bounds == null) {
            owner.bounds = new Rect();
        }
        owner.rootView.getGlobalVisibleRect(owner.bounds);
        if (!owner.bounds.contains(x, y)) {
            owner.dismiss();
        }
        // Returning false leaves the event unconsumed, so normal handling continues.
        return false;
    }
}
