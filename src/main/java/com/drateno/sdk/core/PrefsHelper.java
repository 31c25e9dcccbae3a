/*
 * Stores and reads string values in one private SharedPreferences file, and in a maps an int and
 * an i constant to an int result.
 */
package com.drateno.sdk.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.ss.android.socialbase.downloader.downloader.g;
import com.ss.android.socialbase.downloader.h.i;

public class PrefsHelper implements g {

    public static void putPref(Context mContext, String key, String value) {
        SharedPreferences prefs = mContext.getSharedPreferences("sp_yodo1games",
                android.content.Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        // commit writes synchronously, so the value is persisted before putPref returns.
        editor.commit();
    }

    public static String getPref(Context mContext, String key) {
        SharedPreferences prefs = mContext.getSharedPreferences("sp_yodo1games",
                android.content.Context.MODE_PRIVATE);
        // Returns null when the key was never stored.
        return prefs.getString(key, null);
    }

    @Override
    public int a(int value, i quality) {

        // Constants at or before i.MODERATE in declaration order give 1 whatever value is; i.GOOD
        // gives value minus one, so 5 becomes 4; any other constant returns value unchanged.
        if (quality.ordinal() <= i.MODERATE.ordinal()) {
            return 1;
        }

        if (quality == i.GOOD) {
            return value - 1;
        } else {
            return value;
        }
    }
}
