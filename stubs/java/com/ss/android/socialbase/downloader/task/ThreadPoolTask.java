// Stand-in for the Toutiao SDK's download library (not the real SDK): a download job the scheduler runs and tracks by id.
package com.ss.android.socialbase.downloader.task;

public class ThreadPoolTask implements Runnable {
    private final int downloadId;
    private final Runnable work;
    private volatile boolean running;
    private volatile boolean stopped;

    public ThreadPoolTask(int downloadId, Runnable work) {
        this.downloadId = downloadId;
        this.work = work;
    }

    public int getDownloadId() {
        return downloadId;
    }

    /** Marks the job running from its submission until its work ends. */
    public void prepare() {
        running = true;
    }

    public boolean isRunning() {
        return running;
    }

    @Override
    public void run() {
        try {
            if (!stopped) {
                work.run();
            }
        } finally {
            running = false;
        }
    }

    public void cancel() {
        stopped = true;
        running = false;
    }

    public void pause() {
        cancel();
    }
}
