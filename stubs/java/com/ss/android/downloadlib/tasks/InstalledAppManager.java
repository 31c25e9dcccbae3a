// Stand-in for the Toutiao SDK's download library (not the real SDK): told of installed apps.
package com.ss.android.downloadlib.tasks;

import android.util.Log;

public class InstalledAppManager {
    private static final InstalledAppManager INSTANCE = new InstalledAppManager();

    public static InstalledAppManager getInstance() {
        return INSTANCE;
    }

    public void onAppInstalled(String packageName) {
        Log.d("TTDownload", "installed " + packageName);
    }
}
