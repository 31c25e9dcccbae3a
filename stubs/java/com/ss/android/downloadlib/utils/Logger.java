// Stand-in for the Toutiao SDK's download library (not the real SDK): debug log.
package com.ss.android.downloadlib.utils;

import android.util.Log;

public class Logger {
    public static boolean isDebug() {
        return Log.isLoggable("TTDownload", Log.DEBUG);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }
}
