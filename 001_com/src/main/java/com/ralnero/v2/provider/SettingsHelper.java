/*
 * Reads and writes string settings through the provider's settings URI, one row per key, with
 * integer helpers built on the string ones. Reads return the caller's default when the context is
 * null, the key is missing or the provider throws. Writes report success only when the provider
 * returns a positive result. Each call logs how long it took.
 */
package com.ralnero.v2.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.SystemClock;
import android.util.Log;

public class SettingsHelper
{
    public static int getInt(Context context, String key, int defValue) {
        // If the stored value is not a valid integer, such as "abc", the parse error is printed
        // and defValue is returned unchanged.
        String result = getString(context, key, null);
        if (result != null)
            try {
                defValue = Integer.parseInt(result);
            }catch (Exception ex)
            {
                ex.printStackTrace();
            }
        return defValue;
    }

    public static boolean putInt(Context context, String key, int value) {
        return putString(context, key, String.valueOf(value));
    }
        /**
         * Must match the authority registered in Provider's UriMatcher, or every query and update
         * falls through unmatched.
         */
        private static final String Authority = "com.ralnero.provider";
    public static String getString(Context context, String key, String defValue) {

        long start = SystemClock.uptimeMillis();
        if (context != null)
        {

            try {
                ContentResolver resolver = context.getContentResolver();
                Uri uri = Uri.parse("content://" + Authority + "/settings");
                String[] projections = new String[]{"_value"};
                String where = "_key = ? ";
                String[] select = new String[]{key};
                Cursor cursor = null;
                // The provider returns null instead of an empty cursor, so a missing key leaves
                // defValue unchanged.
                cursor = resolver.query(uri, projections, where, select, null);
                if (cursor != null) {
                    if (cursor != null && cursor.getCount() > 0 && cursor.moveToNext()) {
                        // Only the first row's _value is read. Because _key is the table's primary
                        // key, at most one row matches.
                        defValue = cursor.getString(0);
                    }
                    cursor.close();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        Log.d("Settings", "query time " + (SystemClock.uptimeMillis() - start));
        return defValue;
    }
    public static boolean putString(Context context, String key, String value)
    {
        try {
            long start = SystemClock.uptimeMillis();
            if (context != null)
            {
                ContentResolver resolver  = context.getContentResolver();
                Uri uri = Uri.parse("content://" + Authority + "/settings");
                ContentValues values = new ContentValues();
                values.put("_key", key);
                values.put("_value", value);
                // Provider.update inserts or replaces the row, so this call writes both new and
                // existing keys. The result is a row id rather than a count of changed rows.
                int u = resolver.update(uri, values, null, null);
                Log.d("Settings", "put time " + (SystemClock.uptimeMillis() - start));
                if (u > 0)
                    return true;
            }
        }   catch (Exception exception) {
            exception.printStackTrace();
        }
        return false;
    }
}
