// Stand-in for the Toutiao SDK's download library (not the real SDK): receives the downloader's settings.
package com.ss.android.socialbase.downloader.notification;

import android.content.SharedPreferences;

public interface NotificationListener {
    void onPrefsLoaded(SharedPreferences prefs);
}
