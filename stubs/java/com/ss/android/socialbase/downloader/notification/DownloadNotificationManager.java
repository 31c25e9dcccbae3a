// Stand-in for the Toutiao SDK's download library (not the real SDK): the download notifications.
package com.ss.android.socialbase.downloader.notification;

import android.app.NotificationManager;
import android.content.Context;

import com.ss.android.socialbase.downloader.downloader.DownloadManager;

public class DownloadNotificationManager {
    private static final DownloadNotificationManager INSTANCE = new DownloadNotificationManager();

    public static DownloadNotificationManager getInstance() {
        return INSTANCE;
    }

    public void cancelNotification(int id) {
        ((NotificationManager) DownloadManager.getContext().getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
    }
}
