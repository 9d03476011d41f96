/*
 * Error callback that sets the activity's album list to null instead of keeping the previous list.
 */
package app.media.picker;

import com.briviren.lib.common.mediapicker.LocalMediaPickerActivity;

public class ErrorConsumer implements io.reactivex.functions.Consumer {
    public final LocalMediaPickerActivity activity;

    public ErrorConsumer(LocalMediaPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object e) throws Exception {
        this.activity.albums = null;
    }
}
