/*
 * Receives a bucket list and prepends a synthetic all-media bucket whose count is the sum of every
 * bucket's count. It then stores the list on the activity and passes it to mediaSet.
 */
package app.media.picker;

import com.briviren.lib.common.mediapicker.LocalMediaPickerActivity;

import java.util.List;

public class MediaListConsumer implements io.reactivex.functions.Consumer {
    public final LocalMediaPickerActivity activity;

    public MediaListConsumer(LocalMediaPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void accept(Object list) throws Exception {
        List<MediaBucket> res = (List<MediaBucket>) list;
        // Empty lists are skipped, which also avoids calling add on the immutable empty list the
        // queries return.
        if (res.size() <= 0) {
            return;
        }
        int size = 0;
        for (int i = 0, len = res.size(); i < len; i++) {
            MediaBucket bucket = res.get(i);
            size += bucket.count;
        }
        MediaBucket bucket;
        if (activity.params.maxSelection == 1) {
            bucket = new ImageBucket();
        } else {
            bucket = new VideoBucket();
        }
        bucket.albumId = MediaStoreQueries.ALL_BUCKET_ID;
        bucket.title = activity.getString(activity.getPickerTitle());
        // For example, buckets of 12 and 30 give an all-media entry with count 42, inserted at
        // index 0 of the caller's own list.
        bucket.count = size;
        bucket.cover = res.get(0).getCover();
        res.add(0, bucket);
        activity.albums = res;
        activity.mediaSet.setData(res);
    }
}
