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
    public static int getInt(Context context, String key, int source) {
        String result = getString(context, key, null);
        if (result != null)
            try {
                source = Integer.parseInt(result);
            }catch (Exception ex)
            {
                ex.printStackTrace();
            }
        return source;
    }

    public static boolean putInt(Context context, String key, int value) {
        return putString(context, key, String.valueOf(value));
    }
        private static final String Authority = "com.ralnero.provider";
    public static String getString(Context context, String key, String source) {

        long start = SystemClock.uptimeMillis();
        if (context != null)
        {

            try {
                ContentResolver resolver = context.getContentResolver();
                Uri uri = Uri.parse("content://" + Authority + "/settings");
                String[] projections = new String[]{"_value"};
                String where = "_key = ? ";
                String[] select = new String[]{key};
                Cursor cusor = null;
                cusor = resolver.query(uri, projections, where, select, null);
                if (cusor != null) {
                    if (cusor != null && cusor.getCount() > 0 && cusor.moveToNext()) {
                        source = cusor.getString(0);
                    }
                    cusor.close();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        Log.d("Settings", "query time " + (SystemClock.uptimeMillis() - start));
        return source;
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
