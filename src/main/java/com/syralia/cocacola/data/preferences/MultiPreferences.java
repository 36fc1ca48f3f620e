/*
 * Stores and reads typed values for one named set by sending update, query and delete requests to
 * the ContentResolver. The URIs come from MultiProvider.createQueryUri, built from the set name,
 * the key and a numeric code, and each getter passes the same code as its matching setter. Writes
 * put the key and value into ContentValues under "key" and "value". Reads take the "value" column
 * of the first cursor row and fall back to the caller's default when no cursor comes back, the
 * cursor has no row, or a sentinel value is found.
 */
package com.syralia.cocacola.data.preferences;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class MultiPreferences {

    private String mName;
    private Context mContext;

    public void clearPreferences()
    {
        // Uses an empty key and a code no getter or setter uses; how much the delete removes is
        // decided by the provider.
        Uri uri= MultiProvider.createQueryUri(mName, "", 5);
        mContext.getContentResolver().delete(uri, null, null);
    }

    public void setString(String key, String value) {

        Uri uri= MultiProvider.createQueryUri(mName, key, 1);

        ContentValues val = new ContentValues();
        val.put("key", key);
        val.put("value", value);
        // Sent as an update, not an insert; the returned row count is not checked.
        mContext.getContentResolver().update(uri, val, null, null);
    }

    public void setInt(String key, int value) {
        // Update Key

        Uri uri= MultiProvider.createQueryUri(mName, key, 2);

        ContentValues val = new ContentValues();
        val.put("key", key);
        val.put("value", value);
        mContext.getContentResolver().update(uri, val, null, null);
    }

    public void setBoolean(String key, boolean value) {
        // Update Key
        Uri uri= MultiProvider.createQueryUri(mName, key, 4);

        ContentValues val = new ContentValues();
        val.put("key", key);
        // Stored as a boolean in ContentValues; getBoolean reads it back with getInt and compares
        // it with 1.
        val.put("value", value);
        mContext.getContentResolver().update(uri, val, null, null);
    }

    public void setLong(String key, long value) {
        // Update Key
        Uri uri= MultiProvider.createQueryUri(mName, key, 3);

        ContentValues val = new ContentValues();
        val.put("key", key);
        val.put("value", value);
        mContext.getContentResolver().update(uri, val, null, null);
    }

    public void removePreference(String key) {
        Uri uri= MultiProvider.createQueryUri(mName, key, 2);
        mContext.getContentResolver().delete(uri, null, null);
    }

    public String getString(String key, String defaultValue) {
        Uri uri= MultiProvider.createQueryUri(mName, key, 1);

        String result = defaultValue;
        // ContentResolver.query may return null, in which case the default is kept and there is no
        // cursor to close.
        Cursor cursor = mContext.getContentResolver().query(uri, null, null, null, null, null);
        if (null != cursor) {
            if (cursor.moveToFirst()) {
                result = cursor.getString(cursor.getColumnIndexOrThrow("value"));
                // A stored empty string counts as unset: with default "x" and a stored "", the
                // result is "x".
                if (result.equals(""))
                    result = defaultValue;
            }
            cursor.close();
        }
        return result;
    }

    public int getInt(String key, int defaultValue) {
        Uri uri= MultiProvider.createQueryUri(mName, key, 2);

        int result = defaultValue;
        Cursor cursor = mContext.getContentResolver().query(uri, null, null, null, null, null);
        if (null != cursor) {
            if (cursor.moveToFirst()) {
                result = cursor.getInt(cursor.getColumnIndexOrThrow("value"));
                // -1 is the unset sentinel: after setInt(k, -1), getInt(k, 0) returns 0.
                if (result == -1)
                    result = defaultValue;
            }
            cursor.close();
        }
        return result;
    }

    public boolean getBoolean(String key, boolean defaultValue)
    {
        Uri uri= MultiProvider.createQueryUri(mName, key, 4);

        // The default is encoded as 1 or 0. There is no sentinel here, so any stored int other
        // than 1 reads as false.
        int result = defaultValue?1:0;
        Cursor cursor = mContext.getContentResolver().query(uri, null, null, null, null, null);
        if (null != cursor) {
            if (cursor.moveToFirst()) {
                result = cursor.getInt(cursor.getColumnIndexOrThrow("value"));
            }
            cursor.close();
        }
        return result==1;
    }

    public long getLong(String key, long defaultValue)
    {
        Uri uri= MultiProvider.createQueryUri(mName, key, 3);

        long result = defaultValue;
        Cursor cursor = mContext.getContentResolver().query(uri, null, null, null, null, null);
        if (null != cursor) {
            if (cursor.moveToFirst()) {
                result = cursor.getLong(cursor.getColumnIndexOrThrow("value"));
                // Same -1 sentinel as getInt: a stored -1L yields the caller's default.
                if (result == -1)
                    result = defaultValue;
            }
            cursor.close();
        }
        return result;
    }

    /**
     * Keeps the given context for every resolver call; AppPrefs passes the application context.
     */
    public MultiPreferences(String name, Context context) {
        mName = name;
        mContext = context;
    }
}
