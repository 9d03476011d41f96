/*
 * Reads the MediaStore external image and video tables into app objects. The bucket queries group
 * rows per album and return one MediaBucket per album, holding its id, name, cover path and row
 * count. The item queries return MediaItems for one bucket, or for every bucket when ALL_BUCKET_ID
 * is passed, newest taken first. Each query closes its cursor in finally, logs and swallows any
 * exception, and never returns null. Columns are read by position, so every index below must
 * follow the order of the matching projection array.
 */
package app.media.picker;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.util.AppUtils;

@SuppressWarnings("SpellCheckingInspection")
public class MediaStoreQueries {

    /**
     * “全部”相册的 bucketId
     */
    public static final int ALL_BUCKET_ID;

    static {
        // Computed once at class load from the hash of a fixed lowercase path, with one hash
        // result swapped for another constant; the item queries treat it as select-everything, and
        // MediaListConsumer gives it to the synthetic all-albums entry.
        int hashCode = "/system/app/all/media".toLowerCase().hashCode();
        ALL_BUCKET_ID = hashCode == 793037046 ? 1506676782 : hashCode;
    }


    /**
     * 相册聚合方式
     */
    private final static String GROUP_BY_BUCKET_ID = "1) GROUP BY (1";


    /**
     * 相册查询列
     */
    public final static String[] IMAGE_BUCKET_PROJECTION = new String[]{
            MediaStore.Images.Media.BUCKET_ID,
            "MAX(" + MediaStore.MediaColumns.DATE_TAKEN + ")",
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.DATA,
            "count(*)",
            MediaStore.Images.Media._ID,
            "sum(" + MediaStore.Images.Media.SIZE + ")",
            MediaStore.Images.Media.ORIENTATION
    };

    /**
     * Same layout as the image bucket projection without ORIENTATION: 0 bucket id, 1 latest date
     * taken, 2 bucket name, 3 file path, 4 rows per bucket, 5 row id, 6 summed size.
     */
    public final static String[] VIDEO_BUCKET_PROJECTION = new String[]{
            MediaStore.Video.Media.BUCKET_ID,
            "MAX(" + MediaStore.MediaColumns.DATE_TAKEN + ")",
            MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Video.Media.DATA,
            "count(*)",
            MediaStore.Video.Media._ID,
            "sum(" + MediaStore.Images.Media.SIZE + ")"
    };

    /**
     * 媒体列表查询列
     */

    public final static String[] IMAGE_PROJECTION = {
            //---------------------------------------基本----------------------------------------
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.TITLE,
            //------------------------------------------size--------------------------------------
            MediaStore.Images.Media.SIZE,
            //-------------------------------------------时间------------------------------------
            MediaStore.Images.Media.DATE_ADDED,//CreateTime
            MediaStore.Images.Media.DATE_TAKEN, //DateTaken
            MediaStore.Images.Media.DATE_MODIFIED,//LastModificationTime
            //------------------------------------------大小---------------------------------------
            MediaStore.Images.Media.SIZE,
            MediaStore.Images.Media.WIDTH,
            MediaStore.Images.Media.HEIGHT,
            //------------------------------------------地理位置------------------------------------
            MediaStore.Images.Media.LATITUDE, MediaStore.Images.Media.LONGITUDE,
            //--------------------------------------旋转-----------------------------------------
            MediaStore.Images.Media.ORIENTATION
    };

    /**
     * Positions read by queryVideos: 0 id, 1 path, 2 title, 3 width, 4 height, 5 added, 6 taken, 7
     * modified, 8 MIME type, 9 size, 10 duration.
     */
    public final static String[] VIDEO_PROJECTION = new String[]{

            //---------------------------------------基本----------------------------------------
            MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.TITLE,
            //------------------------------------------大小----------------------------------------
            MediaStore.Video.Media.WIDTH, MediaStore.Video.Media.HEIGHT,
            //------------------------------------------时间---------------------------------------
            MediaStore.Video.Media.DATE_ADDED,//CreateTime
            MediaStore.Video.Media.DATE_TAKEN,//DateTaken
            MediaStore.Video.Media.DATE_MODIFIED,//LastModificationTime
            //------------------------------------------------------------------------------------
            MediaStore.Video.Media.MIME_TYPE, MediaStore.Video.Media.SIZE,
            MediaStore.Video.Media.DURATION
    };


    /**
     * Returns one ImageBucket per image album, or an empty immutable list when the provider gives
     * no cursor or fails before any row is read.
     */
    public static List<MediaBucket> queryImageBuckets(Context context) {
        List<MediaBucket> res = null;
        Cursor cursor = null;
        try {
            // GROUP_BY_BUCKET_ID is passed as the selection; wrapped in parentheses it reads (1)
            // GROUP BY (1), so rows are grouped on the first projected column, the bucket id, and
            // count(*) and sum() are computed per album.
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_BUCKET_PROJECTION, GROUP_BY_BUCKET_ID, null, null);
            if (cursor == null) {
                res = Collections.emptyList();
            } else {
                res = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    ImageBucket imageBucket = new ImageBucket();
                    // Indexes follow IMAGE_BUCKET_PROJECTION: 0 bucket id, 2 display name, 3 path,
                    // 4 count(*), and 5, the _ID column, stored as label.
                    imageBucket.albumId = cursor.getInt(0);
                    imageBucket.label = cursor.getInt(5);
                    imageBucket.title = cursor.getString(2);
                    imageBucket.count = cursor.getInt(4);
                    // SQLite takes bare columns beside MAX from the row that holds the maximum, so
                    // this DATA path is that of the album's most recently taken image.
                    imageBucket.cover = cursor.getString(3);
                    res.add(imageBucket);
                }
            }
        } catch (Exception ignore) {
            // An exception partway through the loop leaves res holding the buckets read so far,
            // and the method returns that partial list.
            AppUtils.logDebugError("", ignore);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // res is null only when the query threw before res was set, so callers never see null.
        return res == null ? Collections.<MediaBucket>emptyList() : res;
    }

    /**
     * Video counterpart of queryImageBuckets, with the same grouping, error handling and
     * empty-result handling; it builds VideoBuckets.
     */
    public static List<MediaBucket> queryVideoBuckets(Context context) {
        List<MediaBucket> res = null;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, VIDEO_BUCKET_PROJECTION, GROUP_BY_BUCKET_ID, null, null);
            if (cursor == null) {
                res = Collections.emptyList();
            } else {
                res = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    VideoBucket img = new VideoBucket();
                    img.albumId = cursor.getInt(0);
                    // Unlike the image query, label comes from index 6, the album's summed file
                    // size.
                    img.label = cursor.getInt(6);
                    img.title = cursor.getString(2);
                    img.count = cursor.getInt(4);
                    img.cover = cursor.getString(3);
                    res.add(img);
                }
            }
        } catch (Exception ignore) {
            AppUtils.logDebugError("", ignore);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return res == null ? Collections.<MediaBucket>emptyList() : res;
    }


    /**
     * Returns the images of one bucket, or of all buckets for ALL_BUCKET_ID, newest taken first;
     * gives an empty immutable list when nothing matches or the query fails first.
     */
    public static List<MediaItem> queryImages(Context context, int buckedId) {
        List<MediaItem> res = null;
        Cursor cursor = null;
        // A null selection drops the WHERE clause; otherwise the int id is concatenated directly,
        // so 42 gives bucket_id=42.
        String sel = buckedId == ALL_BUCKET_ID ? null : MediaStore.Images.Media.BUCKET_ID + "=" + buckedId;
        try {
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_PROJECTION, sel, null, "datetaken desc");
            int size = cursor == null ? 0 : cursor.getCount();
            // With zero rows res stays null, so the shared empty list is returned instead of a new
            // ArrayList.
            if (size > 0) {
                res = new ArrayList<>(size);
                while (cursor.moveToNext()) {
                    ImageMediaItem item = new ImageMediaItem();
                    item.id = cursor.getInt(0);
                    item.path = cursor.getString(1);
                    item.title = cursor.getString(2);
                    // SIZE appears twice in IMAGE_PROJECTION, at 3 and 7, which puts WIDTH at 8
                    // and HEIGHT at 9; removing either copy shifts these reads. Size, dates and
                    // MIME type stay at their defaults for images.
                    item.width = cursor.getInt(8);
                    item.height = cursor.getInt(9);
                    res.add(item);
                }
            }
        } catch (Exception ignore) {
            AppUtils.logDebugError("", ignore);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return res == null ? Collections.<MediaItem>emptyList() : res;
    }

    /**
     * Video counterpart of queryImages with the same filter, sort and empty-result handling; it
     * also fills MIME type, size, duration and modification time.
     */
    public static List<MediaItem> queryVideos(Context context, int buckedId) {
        List<MediaItem> res = null;
        Cursor cursor = null;
        String sel = buckedId == ALL_BUCKET_ID ? null : MediaStore.Video.Media.BUCKET_ID + "=" + buckedId;
        try {
            cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, VIDEO_PROJECTION, sel, null, "datetaken desc");
            int size = cursor == null ? 0 : cursor.getCount();
            if (size > 0) {
                res = new ArrayList<>(size);
                while (cursor.moveToNext()) {
                    VideoMediaItem item = new VideoMediaItem();
                    item.id = cursor.getInt(0);
                    item.path = cursor.getString(1);
                    item.title = cursor.getString(2);
                    item.width = cursor.getInt(3);
                    item.height = cursor.getInt(4);
                    item.mimeType = cursor.getString(8);
                    item.size = cursor.getLong(9);
                    item.dateModified = cursor.getLong(7);
                    item.duration = cursor.getLong(10);
                    item.dateModified = cursor.getLong(7);
                    res.add(item);
                }
            }
        } catch (Exception ignore) {
            AppUtils.logDebugError("", ignore);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return res == null ? Collections.<MediaItem>emptyList() : res;
    }
}
