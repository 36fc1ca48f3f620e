/*
 * Reads and writes one named preference set through the app's ContentResolver rather than a
 * SharedPreferences object, so each call goes through a content provider. Every method builds a
 * URI from the set name, the key and a type code with MultiProvider.createQueryUri, then queries,
 * updates or deletes on it. Reads take column "value" from the first cursor row and keep the
 * caller's default when there is no cursor, no row, or a sentinel value. Writes send the key and
 * value as ContentValues through update.
 */
package com.syralia.qsrcorelibrary.data.prefs;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class MultiPreferences {

  private String mName;
  private Context mContext;

  public MultiPreferences(String name, Context context) {
    mName = name;
    mContext = context;
  }

  // Match codes passed to the provider: 1 string, 2 int, 3 long, 4 boolean, 5 clear all
  public void clearPreferences() {
    // An empty key is passed because code 5 acts on the whole set, not on a single key.
    Uri uri = MultiProvider.createQueryUri(mName, "", 5);
    mContext.getContentResolver().delete(uri, null, null);
  }

  public boolean getBoolean(String key, boolean defaultBoolean) {
    // The boolean travels as an int, and only a stored 1 reads back as true. For example, with
    // default true (1) and a stored 0, the method returns false.
    int intBoolean = defaultBoolean ? 1 : 0;

    Uri uri = MultiProvider.createQueryUri(mName, key, 4);
    Cursor cursor =
        mContext.getContentResolver().query(uri, null, null, null, null, null);
    // A null cursor or an empty one leaves the default in place, and the cursor is closed only
    // when it exists.
    if (cursor != null) {
      if (cursor.moveToFirst()) {
        int colValueIndex = cursor.getColumnIndexOrThrow("value");
        int storedValue = cursor.getInt(colValueIndex);
        if (storedValue != intBoolean) {
          intBoolean = storedValue;
        }
      }
      cursor.close();
    }

    return intBoolean == 1;
  }

  public int getInt(String key, int defaultInt) {
    Uri uri = MultiProvider.createQueryUri(mName, key, 2);
    Cursor cursor =
        mContext.getContentResolver().query(uri, null, null, null, null, null);
    if (cursor != null) {
      if (cursor.moveToFirst()) {
        int colValueIndex = cursor.getColumnIndexOrThrow("value");
        int value = cursor.getInt(colValueIndex);
        // -1 is treated as "not found". After setInt(k, -1), getInt(k, 5) returns 5, so -1 cannot
        // be read back.
        if (value != -1) {
          defaultInt = value;
        }
      }
      cursor.close();
    }

    return defaultInt;
  }

  public long getLong(String key, long defaultLongInt) {
    Uri uri = MultiProvider.createQueryUri(mName, key, 3);
    Cursor cursor =
        mContext.getContentResolver().query(uri, null, null, null, null, null);
    if (cursor != null) {
      if (cursor.moveToFirst()) {
        int colValueIndex = cursor.getColumnIndexOrThrow("value");
        long value = cursor.getLong(colValueIndex);
        // Same -1 sentinel as getInt: a stored -1L returns the caller's default.
        if (value != -1) {
          defaultLongInt = value;
        }
      }
      cursor.close();
    }

    return defaultLongInt;
  }

  public String getString(String key, String defaultString) {
    Uri uri = MultiProvider.createQueryUri(mName, key, 1);
    Cursor cursor =
        mContext.getContentResolver().query(uri, null, null, null, null, null);
    if (cursor != null) {
      if (cursor.moveToFirst()) {
        int colValueIndex = cursor.getColumnIndexOrThrow("value");
        String value = cursor.getString(colValueIndex);
        // An empty stored string counts as missing. After setString(k, ""), getString(k, "x")
        // returns "x".
        if (!value.equals("")) {
          defaultString = value;
        }
      }
      cursor.close();
    }

    return defaultString;
  }

  public void removePreference(String key) {
    // Deletes through the URI with the int type code, the same one setInt and getInt use.
    Uri uri = MultiProvider.createQueryUri(mName, key, 2);
    mContext.getContentResolver().delete(uri, null, null);
  }

  public void setBoolean(String key, boolean value) {
    Uri uri = MultiProvider.createQueryUri(mName, key, 4);
    ContentValues values = new ContentValues();
    values.put("key", key);
    // Goes in as a Boolean; getBoolean reads it back as an int and treats only 1 as true.
    values.put("value", value);
    // Writes use update, never insert, for new and existing keys alike.
    mContext.getContentResolver().update(uri, values, null, null);
  }

  public void setInt(String key, int value) {
    Uri uri = MultiProvider.createQueryUri(mName, key, 2);
    ContentValues values = new ContentValues();
    values.put("key", key);
    values.put("value", value);
    mContext.getContentResolver().update(uri, values, null, null);
  }

  public void setLong(String key, long value) {
    Uri uri = MultiProvider.createQueryUri(mName, key, 3);
    ContentValues values = new ContentValues();
    values.put("key", key);
    values.put("value", value);
    mContext.getContentResolver().update(uri, values, null, null);
  }

  public void setString(String key, String value) {
    Uri uri = MultiProvider.createQueryUri(mName, key, 1);
    ContentValues values = new ContentValues();
    values.put("key", key);
    values.put("value", value);
    mContext.getContentResolver().update(uri, values, null, null);
  }

}
