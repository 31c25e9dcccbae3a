/*
 * Runnable that removeAndNotify posts to the main thread to cancel the notification for one
 * download id through DownloadNotificationManager.
 */
package com.ss.android.socialbase.downloader.cache;

import com.ss.android.socialbase.downloader.notification.DownloadNotificationManager;

final class CancelNotificationTask implements Runnable {

    private BaseDownloadCache cache;
    private int taskId;

    CancelNotificationTask(BaseDownloadCache cache, int id) {
        this.cache = cache;
        taskId = id;
    }

    @Override
    public final void run() {
        DownloadNotificationManager.getInstance().cancelNotification(taskId);
    }
}
