/*
 * Starts a background read of the SharedPreferences file named by setPrefsName and delivers it to
 * a NotificationListener through PrefsReadTask. Only the latest read is kept going: starting a new
 * one cancels an unfinished previous one.
 */
package com.ss.android.socialbase.downloader.util;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.ss.android.socialbase.downloader.downloader.DownloadManager;
import com.ss.android.socialbase.downloader.notification.NotificationListener;

/**
 * SharedPreferences参数读取
 *
 */
public final class PrefsLoader {
    private static AsyncTask<Void, Integer, Void> prefsTask = null;
    static String prefsName;

    /* 设置SharedPreferences文件 */
    public static void setPrefsName(String pn) {
        // Null or empty names are ignored, and the previous name stays in effect.
        if (!TextUtils.isEmpty(pn)) {
            prefsName = pn;
        }
    }

    /**
     * 读取SharedPreferences参数
     * @param configListener Shared Preferences监听回调
     */
    public static void loadPrefs(NotificationListener configListener) {
        Context context = DownloadManager.getContext();
        if (context != null && !TextUtils.isEmpty(prefsName)) {
            if (TextUtils.isEmpty(prefsName)) {
                return;
            }
            // cancel(true) may interrupt the running read, so only the newest listener is served.
            if (prefsTask != null && prefsTask.getStatus() != AsyncTask.Status.FINISHED) {
                prefsTask.cancel(true);
            }
            // Failures to create or start the task are swallowed, so the listener then gets no
            // callback.
            try {
                prefsTask = new PrefsReadTask(context, configListener);
                prefsTask.execute();
            } catch (Throwable e) {
            }
        }
    }
}
