/*
 * Closes the dialog when a touch falls outside the root view's visible rectangle, but only while
 * the params' closeButtonVisible flag is set.
 */
package c.b.b.a.touch;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

public class OutsideTouchListener implements View.OnTouchListener {

    public final ConfirmDialog dialog;

    public OutsideTouchListener(ConfirmDialog fmDialog) {
        this.dialog = fmDialog;
    }

    @Override
    public boolean onTouch(View view, MotionEvent ev) {
        //点击对话框可见区域外时关闭
        if (dialog.getParams(dialog).isCloseButtonVisible()) {
            // Coordinates are rounded to the nearest pixel before the hit test.
            int x = (int) (ev.getX() + 0.5f);
            int y = (int) (ev.getY() + 0.5f);
            if (dialog.windowBounds == null) {
                dialog.windowBounds = new Rect();
            }
            dialog.rootView.getGlobalVisibleRect(dialog.windowBounds);
            if (!dialog.windowBounds.contains(x, y)) {
                dialog.dismiss();
            }

        }
        // Returning false never consumes the event.
        return false;
    }
}
