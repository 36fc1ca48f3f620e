/*
 * Shares preference values between processes. Callers build a URI with createQueryUri; query then
 * reads one value into a one-column cursor, update and insert write one, and delete removes one
 * key or clears a store. The provider keeps no state of its own: every call reopens the
 * SharedPreferences file named by the URI.
 */
package com.syralia.qsrcorelibrary.data.prefs;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

/**
 * Serves MultiPreferences: each store name is a SharedPreferences file, read and written here so
 * every process sees the same values. The URI carries the store as its path and the key and type
 * code (1 string, 2 int, 3 long, 4 boolean, 5 clear all) as query parameters.
 */
public class MultiProvider extends ContentProvider {

    private static final String AUTHORITY = "com.syralia.qsrcorelibrary.contentprovider";

    public static Uri createQueryUri(String storeName, String key, int type) {
        return createQueryUri(AUTHORITY, storeName, key, type);
    }

    /**
     * The store becomes the only path segment, so prefs() can read it back as the last segment.
     */
    protected static Uri createQueryUri(String authority, String storeName, String key, int type) {
        return new Uri.Builder()
                .scheme("content")
                .authority(authority)
                .appendPath(storeName)
                .appendQueryParameter("key", key)
                .appendQueryParameter("type", String.valueOf(type))
                .build();
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    private SharedPreferences prefs(Uri uri) {
        return getContext().getSharedPreferences(uri.getLastPathSegment(), Context.MODE_PRIVATE);
    }

    private static int type(Uri uri) {
        // A missing or non-numeric type parameter makes parseInt throw NumberFormatException,
        // which fails the whole call.
        return Integer.parseInt(uri.getQueryParameter("type"));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        SharedPreferences prefs = prefs(uri);
        String key = uri.getQueryParameter("key");
        MatrixCursor cursor = new MatrixCursor(new String[]{"value"});
        // An empty cursor means the key is absent, which lets the caller tell a missing value from
        // a stored default.
        if (!prefs.contains(key)) {
            return cursor;
        }
        switch (type(uri)) {
            case 1:
                cursor.addRow(new Object[]{prefs.getString(key, "")});
                break;
            case 2:
                cursor.addRow(new Object[]{prefs.getInt(key, -1)});
                break;
            case 3:
                cursor.addRow(new Object[]{prefs.getLong(key, -1)});
                break;
            case 4:
                // Cursors have no boolean column, so true and false go out as 1 and 0.
                cursor.addRow(new Object[]{prefs.getBoolean(key, false) ? 1 : 0});
                break;
            // Type 5 and unknown types return the empty cursor, even when the key exists.
            default:
                break;
        }
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SharedPreferences.Editor editor = prefs(uri).edit();
        // Unlike in query and delete, the key here comes from the ContentValues, not from the URI.
        String key = values.getAsString("key");
        switch (type(uri)) {
            case 1:
                editor.putString(key, values.getAsString("value"));
                break;
            case 2:
                editor.putInt(key, values.getAsInteger("value"));
                break;
            case 3:
                editor.putLong(key, values.getAsLong("value"));
                break;
            case 4:
                editor.putBoolean(key, values.getAsBoolean("value"));
                break;
            default:
                return 0;
        }
        // apply writes in the background, so the 1 returned means the write is queued, not yet on
        // disk.
        editor.apply();
        return 1;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SharedPreferences prefs = prefs(uri);
        if (type(uri) == 5) {
            // Clear-all reports how many entries the store held before clearing; e.g. a store with
            // 3 keys gives 3.
            int count = prefs.getAll().size();
            prefs.edit().clear().apply();
            return count;
        }
        String key = uri.getQueryParameter("key");
        if (!prefs.contains(key)) {
            return 0;
        }
        prefs.edit().remove(key).apply();
        return 1;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Insert and update are the same write. A type that update rejects is ignored here, and
        // the URI still comes back.
        update(uri, values, null, null);
        return uri;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
