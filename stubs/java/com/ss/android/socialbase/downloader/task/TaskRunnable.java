// Stand-in for the Toutiao SDK's download library (not the real SDK): runs a download job, reporting its start to the handler (what = status, arg1 = id).
package com.ss.android.socialbase.downloader.task;

import com.ss.android.socialbase.downloader.model.DownloadTask;

public class TaskRunnable extends ThreadPoolTask {
    public TaskRunnable(final DownloadTask task, final WeakHandler handler) {
        super(task.getDownloadInfo().getId(), new Runnable() {
            @Override
            public void run() {
                handler.obtainMessage(2, task.getDownloadInfo().getId(), 0).sendToTarget();
            }
        });
    }
}
