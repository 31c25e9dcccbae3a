/*
 * Logs an exception at error level under the tag drateno-http, with its stack trace.
 */
package com.drateno.httpclient;

import android.util.Log;

public final class HttpLogger {
    private HttpLogger() {
    }

    public static void logError(Exception e) {
        Log.e("drateno-http", e.toString(), e);
    }
}
