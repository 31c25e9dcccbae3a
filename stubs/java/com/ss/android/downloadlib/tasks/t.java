// Stand-in for the Toutiao SDK's download library (not the real SDK): the global context holder.
package com.ss.android.downloadlib.tasks;

import android.app.ActivityThread;
import android.content.Context;

public class t {
    /** The application's context. */
    public static Context a() {
        return ActivityThread.currentApplication();
    }
}
