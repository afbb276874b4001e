/*
 * Keeps every value as text in one table, store, whose primary key is k. Integers are stored as
 * their decimal strings. A key that was never stored reads as an empty string, which getInt turns
 * into the caller's default. Each call gets the helper's database on demand.
 */
package com.example.list_view_sample;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Parsed headings ("head-group-index"), chapter bodies ("Data-group-index"), the chosen group and
 * the "total_qus" counts, in one key/value table. The constructor only keeps the context, as
 * MainActivity creates this before it has its base context.
 */
public class DatabaseHandler extends SQLiteOpenHelper {
    /** The application id that the share text's store link names. */
    public String appn = "com.example.list_view_sample";

    public DatabaseHandler(Context context) {
        super(context, "reader.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE store (k TEXT PRIMARY KEY, v TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void putString(String key, String value) {
        ContentValues row = new ContentValues();
        row.put("k", key);
        row.put("v", value);
        // CONFLICT_REPLACE removes any earlier row with the same k before inserting, so a key only
        // ever holds its latest value.
        getWritableDatabase().insertWithOnConflict("store", null, row, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Answers "" for a key never stored. */
    public String getString(String key) {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT v FROM store WHERE k = ?", new String[]{key});
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : "";
        } finally {
            cursor.close();
        }
    }

    public void putInt(String key, int value) {
        putString(key, String.valueOf(value));
    }

    public int getInt(String key, int defaultValue) {
        String value = getString(key);
        // A stored value that is not a decimal int makes parseInt throw NumberFormatException;
        // only the empty string for a missing key falls back to defaultValue.
        return value.isEmpty() ? defaultValue : Integer.parseInt(value);
    }
}
