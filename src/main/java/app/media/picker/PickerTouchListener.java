/*
 * Consumes every touch by returning true while the activity's mediaSet view is visible, and lets
 * touches through when it is hidden or gone.
 */
package app.media.picker;

import android.view.MotionEvent;
import android.view.View;

import com.briviren.lib.common.mediapicker.LocalMediaPickerActivity;

public class PickerTouchListener implements View.OnTouchListener {
    public final LocalMediaPickerActivity activity;

    public PickerTouchListener(LocalMediaPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return activity.mediaSet.getVisibility() == View.VISIBLE;
    }
}
