/*
 * Keeps statistics records in a local SQLite table until they are uploaded. storeObject tags each
 * supported model object with a type string and saves its JSON. getDataBlockList reads every row
 * back in insertion order and turns each one into a DataBlockInfo holding one parsed object, and
 * deleteData empties the table. All public methods share the static helper and are synchronized on
 * the class, so writes, reads and deletes never interleave. init must run first; until then every
 * call does nothing or returns an empty list.
 */
package com.dalsalin.stat.sdk.db.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dalsalin.stat.sdk.model.AppAction;
import com.dalsalin.stat.sdk.model.DataBlockInfo;
import com.dalsalin.stat.sdk.model.DataBlockList;
import com.dalsalin.stat.sdk.model.EventInfo;
import com.dalsalin.stat.sdk.model.ExceptionInfo;
import com.dalsalin.stat.sdk.model.PageInfo;
import com.dalsalin.stat.sdk.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * SQLite store of the records waiting for upload: one row per record, its kind and its JSON.
 */
public class StaticsAgent {

    private static final String DB_NAME = "stat_sdk.db";
    private static final String TABLE = "stat_log";

    /**
     * Null until init; a second init replaces it with a new helper on the same database file.
     */
    private static SQLiteOpenHelper helper;

    public static synchronized void init(Context context) {
        helper = new SQLiteOpenHelper(context.getApplicationContext(), DB_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // AUTOINCREMENT gives each row a rising _id, which is the order getDataBlockList
                // sorts by.
                db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, type TEXT, content TEXT)");
            }

            // The version passed to the helper is 1, so this is not called unless that number is
            // raised.
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * Stores a PageInfo, EventInfo, AppAction or ExceptionInfo; other objects are ignored.
     */
    public static synchronized void storeObject(Object object) {
        // The type is worked out first so that unsupported objects are dropped without opening the
        // database.
        String type = typeOf(object);
        if (helper == null || type == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("type", type);
        values.put("content", JsonUtils.toJson(object));
        // getWritableDatabase creates the file and, through onCreate, the table on first use.
        helper.getWritableDatabase().insert(TABLE, null, values);
    }

    /**
     * Every stored record, oldest first, one DataBlockInfo each; the list is empty, never null.
     */
    public static synchronized DataBlockList getDataBlockList() {
        List<DataBlockInfo> list = new ArrayList<DataBlockInfo>();
        if (helper != null) {
            Cursor cursor = helper.getReadableDatabase().query(TABLE, new String[]{"type", "content"},
                    null, null, null, null, "_id");
            try {
                while (cursor.moveToNext()) {
                    // Columns come back in projection order: index 0 is type and index 1 is
                    // content.
                    list.add(toBlock(cursor.getString(0), cursor.getString(1)));
                }
            } finally {
                // Closed in finally, so a parse error in toBlock does not leave the cursor open.
                cursor.close();
            }
        }
        DataBlockList dataBlockList = new DataBlockList();
        dataBlockList.setStat_log_list(list);
        return dataBlockList;
    }

    public static synchronized void deleteData() {
        if (helper != null) {
            helper.getWritableDatabase().delete(TABLE, null, null);
        }
    }

    /**
     * This is the tag saved in the type column, and toBlock must match the same four strings to
     * read rows back.
     */
    private static String typeOf(Object object) {
        if (object instanceof PageInfo) {
            return "page";
        } else if (object instanceof EventInfo) {
            return "event";
        } else if (object instanceof AppAction) {
            return "app_action";
        } else if (object instanceof ExceptionInfo) {
            return "exception";
        }
        return null;
    }

    /**
     * Sets only the one field that matches the type, and any type other than page, event or
     * app_action is read as an exception record. Example: a row with type event fills only the
     * event field and leaves page, app_action and exception as constructed.
     */
    private static DataBlockInfo toBlock(String type, String content) {
        DataBlockInfo info = new DataBlockInfo();
        if ("page".equals(type)) {
            info.setPage(JsonUtils.parseJson(content, PageInfo.class));
        } else if ("event".equals(type)) {
            info.setEvent(JsonUtils.parseJson(content, EventInfo.class));
        } else if ("app_action".equals(type)) {
            info.setApp_action(JsonUtils.parseJson(content, AppAction.class));
        } else {
            info.setExceptionInfos(JsonUtils.parseJson(content, ExceptionInfo.class));
        }
        return info;
    }
}
