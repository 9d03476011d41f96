/*
 * Runnable that keeps the left and right padding of mediaGrid's content view, sets its top padding
 * to the anchor rectangle's top and its bottom padding to bottomBar's height at run time, then
 * refreshes mediaGrid.
 */
package app.media.picker;

import android.graphics.Rect;

import com.briviren.lib.common.mediapicker.LocalMediaPickerActivity;

public class PaddingAdjuster implements Runnable {
    public final LocalMediaPickerActivity.PickerCallback popupHolder;
    public final Rect anchorRect;

    public PaddingAdjuster(LocalMediaPickerActivity.PickerCallback popupHolder, Rect anchorRect) {
        this.popupHolder = popupHolder;
        this.anchorRect = anchorRect;
    }

    @Override
    public void run() {
        int left = popupHolder.activity.mediaGrid.getContentView().getPaddingLeft();
        int right = popupHolder.activity.mediaGrid.getContentView().getPaddingRight();
        int top = anchorRect.top;
        popupHolder.activity.mediaGrid.getContentView().setPadding
                (left, top, right, popupHolder.activity.bottomBar.getHeight());
        popupHolder.activity.mediaGrid.refresh();
    }
}
