/*
 * Stores the saved streams in SQLite, one row per StreamModel, with its Node list as Gson JSON
 * (the nodes' one-letter @SerializedName keys are the stored format). loadTasks returns them with
 * the most recently saved first, saveTask inserts or replaces a row by streamId, and deleteTask
 * removes one. The single instance lives in Holder.INSTANCE and opens the file through
 * App.instance.
 */
package app.clicker.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.base.App;
import app.model.stream.Node;
import app.model.stream.StreamModel;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class TaskDatabase extends SQLiteOpenHelper {
    public static final String TABLE = "task";
    public static final Type NODE_LIST_TYPE = new TypeToken<List<Node>>() {}.getType();
    public final Gson gson = new Gson();

    public TaskDatabase(Context context) {
        super(context, "task.db", null, 1);
    }

    public static TaskDatabase getInstance() {
        return Holder.INSTANCE;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (id TEXT PRIMARY KEY, name TEXT, nodes TEXT,"
                + " create_time INTEGER, update_time INTEGER, state INTEGER, active INTEGER,"
                + " version INTEGER, last_used INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public List<StreamModel> loadTasks() {
        List<StreamModel> tasks = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(TABLE, null, null, null, null, null,
                "update_time DESC");
        try {
            while (cursor.moveToNext()) {
                StreamModel task = new StreamModel();
                task.streamId = cursor.getString(cursor.getColumnIndexOrThrow("id"));
                task.name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                String nodes = cursor.getString(cursor.getColumnIndexOrThrow("nodes"));
                task.nodeList = gson.fromJson(nodes, NODE_LIST_TYPE);
                task.createTime = cursor.getLong(cursor.getColumnIndexOrThrow("create_time"));
                task.updateTime = cursor.getLong(cursor.getColumnIndexOrThrow("update_time"));
                task.state = cursor.getInt(cursor.getColumnIndexOrThrow("state"));
                task.active = cursor.getInt(cursor.getColumnIndexOrThrow("active")) != 0;
                task.version = cursor.getInt(cursor.getColumnIndexOrThrow("version"));
                task.lastUsed = cursor.getLong(cursor.getColumnIndexOrThrow("last_used"));
                tasks.add(task);
            }
        } finally {
            cursor.close();
        }
        return tasks;
    }

    /**
     * A stream without an id gets a new one, and its creation time on the first save; updateTime
     * becomes the save time, which is the order loadTasks lists by.
     */
    public void saveTask(StreamModel task) {
        long now = System.currentTimeMillis();
        if (task.streamId == null) {
            task.setId(UUID.randomUUID().toString());
        }
        if (task.createTime == 0) {
            task.createTime = now;
        }
        task.updateTime = now;
        ContentValues values = new ContentValues();
        values.put("id", task.streamId);
        values.put("name", task.name);
        values.put("nodes", gson.toJson(task.nodeList, NODE_LIST_TYPE));
        values.put("create_time", task.createTime);
        values.put("update_time", task.updateTime);
        values.put("state", task.state);
        values.put("active", task.active ? 1 : 0);
        values.put("version", task.version);
        values.put("last_used", task.lastUsed);
        getWritableDatabase().insertWithOnConflict(TABLE, null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void deleteTask(String streamId) {
        getWritableDatabase().delete(TABLE, "id = ?", new String[]{streamId});
    }

    public static class Holder {
        public static final TaskDatabase INSTANCE = new TaskDatabase(App.instance);
    }
}
