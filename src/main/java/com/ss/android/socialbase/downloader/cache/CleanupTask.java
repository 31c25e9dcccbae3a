/*
 * Runnable that removeAndNotify hands to the executor so that removeTask, with its file and
 * database work, runs off the main thread.
 */
package com.ss.android.socialbase.downloader.cache;

final class CleanupTask implements Runnable {

    private BaseDownloadCache cache;
    private int taskId;

    CleanupTask(BaseDownloadCache cache, int id) {
        this.cache = cache;
        taskId = id;
    }

    @Override
    public final void run() {
        cache.removeTask(taskId);
    }
}
