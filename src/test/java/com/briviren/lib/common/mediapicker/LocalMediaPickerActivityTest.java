/*
 * Robolectric tests for the local photo and video picker, run against a MediaStore provider backed
 * by in-memory SQLite. setUp registers that provider under the MediaStore authority and redirects
 * Rx: io work runs inline, and main-thread work is posted to the main looper, which idle() drains.
 * tearDown closes the database and resets both plugin hooks. Each test seeds rows, grants or
 * withholds storage permission and opens the picker through open(). It drives the picker by
 * clicking grid checkboxes, album rows and the OK button. It then reads the result intent, toasts,
 * dialogs or started activities.
 */
package com.briviren.lib.common.mediapicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import app.media.picker.MediaItem;
import app.media.picker.PickerState;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LocalMediaPickerActivityTest {

    /**
     * Stands in for the MediaStore provider, which the host lacks: rows live in an in-memory
     * SQLite table per kind, and the selection goes into the WHERE clause in parentheses, as the
     * provider puts it there.
     */
    public static class MediaStoreStandIn extends ContentProvider {
        /**
         * A shared static handle: onCreate replaces it, add writes through it and tearDown closes
         * it, so rows can only be added after setUp.
         */
        static SQLiteDatabase db;
        /**
         * Every URI the picker queried, in order; onCreate empties it, so a test sees only its own
         * queries.
         */
        static final List<Uri> queried = new ArrayList<>();

        @Override
        public boolean onCreate() {
            // A null path gives an in-memory database whose rows are gone once it is closed.
            db = SQLiteDatabase.create(null);
            for (String table : new String[]{"images", "video"}) {
                // Columns carry MediaStore's names because the picker's projection and sort order
                // reach SQLite unchanged.
                db.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY, _data TEXT, title TEXT,"
                        + " _size INTEGER, date_added INTEGER, datetaken INTEGER, date_modified INTEGER,"
                        + " width INTEGER, height INTEGER, latitude REAL, longitude REAL, orientation INTEGER,"
                        + " bucket_id INTEGER, bucket_display_name TEXT, mime_type TEXT, duration INTEGER)");
            }
            queried.clear();
            return true;
        }

        /**
         * Inserts one row; a duration above 0 marks a video, giving a .mp4 path and video/mp4,
         * otherwise .jpg and image/jpeg. For example, add("images", 3, 22, "Screenshots", 2000, 0)
         * gives path /sdcard/Screenshots/3.jpg, size 1003 and date_modified 2.
         */
        static void add(String table, int id, int bucketId, String bucket, long taken, long duration) {
            ContentValues v = new ContentValues();
            v.put("_id", id);
            v.put("_data", "/sdcard/" + bucket + "/" + id + (duration > 0 ? ".mp4" : ".jpg"));
            v.put("title", "m" + id);
            v.put("_size", 1000 + id);
            v.put("datetaken", taken);
            // datetaken is in milliseconds and date_modified in seconds, so 3000 becomes 3.
            v.put("date_modified", taken / 1000);
            v.put("width", 640);
            v.put("height", 480);
            v.put("bucket_id", bucketId);
            v.put("bucket_display_name", bucket);
            v.put("mime_type", duration > 0 ? "video/mp4" : "image/jpeg");
            v.put("duration", duration);
            db.insert(table, null, v);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            queried.add(uri);
            // For the video content URI (external/video/media) segment 1 is "video"; any other URI
            // falls back to the images table.
            String table = uri.getPathSegments().get(1).equals("video") ? "video" : "images";
            // A null selection means no WHERE clause, so every row of the table comes back.
            return db.query(table, projection, selection == null ? null : "(" + selection + ")", args,
                    null, null, sort);
        }

        /**
         * The picker only reads, so the write operations do nothing.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() {
        // Creating the provider runs onCreate, so each test starts with a new empty database and
        // an empty query list.
        Robolectric.buildContentProvider(MediaStoreStandIn.class).create(MediaStore.AUTHORITY);
        // Trampoline runs io work on the calling thread at once, so each query finishes inside the
        // call that subscribes.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        // Main-thread work waits in the main looper until idle() drains it.
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> AndroidSchedulers.from(Looper.getMainLooper()));
    }

    @After
    public void tearDown() {
        // Closing discards the rows; the next setUp builds a new database.
        MediaStoreStandIn.db.close();
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    private static void grantStorage() {
        // Tests that skip this call leave the permission missing, so the picker asks for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * The picker reads its PickerState this way: maxSelection is the kind (1 photos, 2 videos),
     * multiSelect turns on single choice and mediaType is the limit of a multiple choice.
     */
    private static LocalMediaPickerActivity open(int kind, boolean single, int limit) {
        PickerState state = new PickerState();
        state.maxSelection = kind;
        state.multiSelect = single;
        state.mediaType = limit;
        // The state travels as the "params" extra; setup() takes the activity through create and
        // resume, then idle() lets the posted loads finish.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocalMediaPickerActivity.class)
                .putExtra("params", state);
        LocalMediaPickerActivity activity = Robolectric.buildActivity(LocalMediaPickerActivity.class, intent)
                .setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        // Runs every task now due on the main looper, including Rx main-thread work and posted
        // view updates.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View cell(LocalMediaPickerActivity activity, int pos) {
        GridView grid = (GridView) activity.mediaGrid.getContentView();
        // getChildAt counts only visible children, so the adapter position is shifted by the first
        // visible position.
        return grid.getChildAt(pos - grid.getFirstVisiblePosition());
    }

    private static void check(LocalMediaPickerActivity activity, int pos) {
        // Clicks the cell's checkbox, then drains the looper so the selection and the OK button
        // have updated before the caller checks them.
        cell(activity, pos).findViewById(android.R.id.checkbox).performClick();
        idle();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Three photos in two albums: Camera (bucket 11) holds ids 1 and 2, taken at 1000 and 3000,
     * and Screenshots (bucket 22) holds id 3, taken at 2000. Newest first, the order is 2, 3, 1.
     */
    private static void addPhotos() {
        MediaStoreStandIn.add("images", 1, 11, "Camera", 1000, 0);
        MediaStoreStandIn.add("images", 2, 11, "Camera", 3000, 0);
        MediaStoreStandIn.add("images", 3, 22, "Screenshots", 2000, 0);
    }

    @Test
    public void picksPhotosFromAnAlbumAndReturnsThem() {
        addPhotos();
        grantStorage();
        // Photos, multiple choice, up to 9 items.
        LocalMediaPickerActivity activity = open(1, false, 9);

        assertEquals("All photos", activity.albumNameView.getText().toString());
        ListView albums = activity.mediaSet.listView;
        // Three rows: the all-photos entry, then Camera and Screenshots.
        assertEquals(3, albums.getAdapter().getCount());
        assertEquals("All photos", text(albums.getChildAt(0), android.R.id.title));
        assertEquals("3 photos", text(albums.getChildAt(0), android.R.id.summary));
        assertEquals("Camera", text(albums.getChildAt(1), android.R.id.title));
        assertEquals("2 photos", text(albums.getChildAt(1), android.R.id.summary));
        // Camera's cover is expected to be its newest photo, id 2 taken at 3000.
        assertEquals("/sdcard/Camera/2.jpg", activity.albums.get(1).cover);
        // All photos, newest taken first.
        assertEquals(3, activity.mediaGrid.getTotalCount());
        // Newest taken first: 2 (3000), 3 (2000), 1 (1000).
        assertEquals(2, activity.mediaGrid.items.get(0).id);
        assertEquals(1, activity.mediaGrid.items.get(2).id);
        assertFalse(activity.okView.isEnabled());

        activity.albumNameView.performClick();
        assertEquals(View.VISIBLE, activity.mediaSet.getVisibility());
        // Row 2 is Screenshots; after idle the grid holds only its one photo.
        albums.performItemClick(albums.getChildAt(2), 2, 0);
        idle();
        assertEquals("Screenshots", activity.albumNameView.getText().toString());
        assertEquals(1, activity.mediaGrid.getTotalCount());

        // In the Screenshots album, cell 0 is photo 3.
        check(activity, 0);
        assertTrue(activity.okView.isEnabled());
        activity.okView.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The chosen items come back as a MediaItem array under "sel_photos".
        Parcelable[] chosen = shadowOf(activity).getResultIntent().getParcelableArrayExtra("sel_photos");
        assertEquals(1, chosen.length);
        assertEquals("/sdcard/Screenshots/3.jpg", ((MediaItem) chosen[0]).path);
    }

    @Test
    public void singleChoiceKeepsOnlyTheLastPickAndEmptyOkCancels() {
        addPhotos();
        grantStorage();
        // Photos with single choice; the limit argument is 0.
        LocalMediaPickerActivity activity = open(1, true, 0);
        check(activity, 0);
        // Cell 2 is photo 1, and it replaces photo 2 picked from cell 0.
        check(activity, 2);
        MediaItem[] chosen = activity.mediaGrid.getSelItems();
        assertEquals(1, chosen.length);
        assertEquals(1, chosen[0].id);

        // Checking the chosen cell again clears it; with nothing chosen, getSelItems gives null,
        // not an empty array.
        check(activity, 2);
        assertNull(activity.mediaGrid.getSelItems());
        assertFalse(activity.okView.isEnabled());
        // performClick calls the listener even on a disabled view, so this exercises the handler's
        // empty case.
        activity.okView.performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void multipleChoiceStopsAtTheLimit() {
        addPhotos();
        grantStorage();
        // Multiple choice capped at 2.
        LocalMediaPickerActivity activity = open(1, false, 2);
        check(activity, 0);
        check(activity, 1);
        // This third pick goes over the cap of 2, so it is refused and a toast names the limit.
        check(activity, 2);
        assertEquals(2, activity.mediaGrid.getSelCount());
        assertEquals("You can choose at most 2 items", ShadowToast.getTextOfLatestToast());

        // Unchecking cell 0 (photo 2) frees a slot, and cell 2 (photo 1) then joins photo 3 from
        // cell 1. The selection keeps pick order: 3, then 1.
        check(activity, 0);
        check(activity, 2);
        MediaItem[] chosen = activity.mediaGrid.getSelItems();
        assertEquals(3, chosen[0].id);
        assertEquals(1, chosen[1].id);
    }

    @Test
    public void videoPickerListsVideosWithTheirDurations() {
        addPhotos();
        // One video of 65000 ms in a third album; the photos above are in the images table and
        // must not appear.
        MediaStoreStandIn.add("video", 7, 33, "Movies", 5000, 65000);
        // Videos, single choice; without the permission the picker requests it and lists nothing.
        LocalMediaPickerActivity activity = open(2, true, 0);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(0, activity.mediaGrid.getTotalCount());

        grantStorage();
        // Feeds the grant back by hand with request code 1.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        idle();
        // Every query since setUp, before and after the grant, must go to the video URI.
        for (Uri uri : MediaStoreStandIn.queried) {
            assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, uri);
        }
        View allVideos = activity.mediaSet.listView.getChildAt(0);
        assertEquals("All videos", text(allVideos, android.R.id.title));
        // The count label uses the plural even for one.
        assertEquals("1 videos", text(allVideos, android.R.id.summary));
        assertEquals(1, activity.mediaGrid.getTotalCount());
        // 65000 ms is shown as minutes and seconds, 1:05.
        assertEquals("1:05", text(cell(activity, 0), app.base.ViewIds.bottom_text));
        assertEquals(View.VISIBLE, cell(activity, 0).findViewById(app.base.ViewIds.video_icon).getVisibility());
    }

    @Test
    public void deniedForGoodExplainsAndOpensTheSettings() {
        addPhotos();
        // The rationale flag is left unset here, unlike in deniedOnceShowsToastAndCloses, and the
        // picker is expected to show the explanation dialog.
        LocalMediaPickerActivity activity = deniedForGood();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(app.base.Strings.sd_permission_denied_tip),
                ((TextView) shadowOf(dialog).getView()).getText().toString());
        assertEquals("Go", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("Cancel", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // Go must finish the picker and open the app's details page in system settings. That
        // intent's data URI carries the package name as its scheme-specific part.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(activity.getPackageName(), settings.getData().getSchemeSpecificPart());

        LocalMediaPickerActivity cancelled = deniedForGood();
        // Clears earlier starts so the null check below sees only what Cancel starts.
        shadowOf(cancelled).clearNextStartedActivities();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(cancelled.isFinishing());
        // Cancel only finishes and opens no settings screen.
        assertNull(shadowOf(cancelled).getNextStartedActivity());
    }

    /**
     * Opens a single-choice photo picker without the permission and reports a denial, then drains
     * the looper so the dialog is shown.
     */
    private LocalMediaPickerActivity deniedForGood() {
        LocalMediaPickerActivity activity = open(1, true, 0);
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        idle();
        return activity;
    }

    @Test
    public void deniedOnceShowsToastAndCloses() {
        LocalMediaPickerActivity activity = open(1, true, 0);
        // With the rationale flag on, the same denial is expected to give a toast and close
        // instead of showing the dialog.
        shadowOf(activity.getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        idle();
        assertEquals("Permission denied", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
