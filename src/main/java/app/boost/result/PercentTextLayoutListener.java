/*
 * Waits for a PercentTextView to be laid out and records its width and height. It then sets the
 * view's maximum text size to the smaller of the two, scaled by scaleSize.
 */
package app.boost.result;

import android.view.ViewTreeObserver;

import com.briviren.automatic.autoclicker.clicker.boost.widget.PercentTextView;

public class PercentTextLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final PercentTextView view;

    public PercentTextLayoutListener(PercentTextView view) {
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {

        view.spacing = view.getWidth();
        view.height = view.getHeight();

        // 比例须在 0 到 1 之间，且尺寸有效后才设置最大字号
        if (Float.compare(view.scaleSize, 0) >= 0 && Float.compare(view.scaleSize, 1) <= 0) {
            if (view.spacing > 0 && view.height > 0) {
                // The listener is removed only when the scale is in range and both sizes are
                // positive; otherwise it stays and retries on the next layout pass. Example: 200
                // by 100 at scale 0.5 gives a maximum size of 50.
                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                view.setMaxTextSize((int) (Math.min(view.spacing, view.height) * view.scaleSize));
                view.invalidate();
            }
        }
    }
}
