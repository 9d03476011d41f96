/*
 * Callable that returns the activity's album buckets, with the activity serving as the Context.
 * params.maxSelection picks the query: 1 for image buckets, 2 for video buckets, and any other
 * value gives an empty list.
 */
package app.media.picker;

import com.briviren.lib.common.mediapicker.LocalMediaPickerActivity;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public class MediaLoadCallable implements Callable<List<MediaBucket>> {
    public final LocalMediaPickerActivity activity;

    public MediaLoadCallable(LocalMediaPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public List<MediaBucket> call() throws Exception {
        int mediaType = activity.params.maxSelection;
        if (mediaType == 1) {
            return MediaStoreQueries.queryImageBuckets(activity);
        } else if (mediaType == 2) {
            return MediaStoreQueries.queryVideoBuckets(activity);
        }
        return Collections.emptyList();
    }
}
