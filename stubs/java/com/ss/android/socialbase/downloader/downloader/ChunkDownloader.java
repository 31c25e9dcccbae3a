// Stand-in for the Toutiao SDK's download library (not the real SDK): writes a connection's body into the record's file.
package com.ss.android.socialbase.downloader.downloader;

import com.ss.android.socialbase.downloader.exception.DownloadException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.TaskInfo;
import com.ss.android.socialbase.downloader.network.ChunkConnection;
import com.ss.android.socialbase.downloader.task.ChunkCallback;
import com.ss.android.socialbase.downloader.task.DownloadRunnable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ChunkDownloader {
    private final ChunkConnection connection;
    private final DownloadInfo info;
    private volatile boolean stopped;

    public ChunkDownloader(TaskInfo taskInfo, ChunkConnection connection, DownloadInfo info,
                           DownloadRunnable runnable, ChunkCallback callback) {
        this.connection = connection;
        this.info = info;
    }

    public void download() throws DownloadException {
        byte[] buffer = new byte[8192];
        long total = 0;
        try (InputStream in = connection.getInputStream();
             OutputStream out = new FileOutputStream(new File(info.getSavePath(), info.getName()))) {
            int n;
            while (!stopped && (n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                total += n;
                info.setCurBytes(total);
            }
        } catch (IOException e) {
            throw new DownloadException(1041, e);
        }
    }

    public long getCurrentTime() {
        return System.currentTimeMillis();
    }

    public void pause() {
        stopped = true;
    }

    public void cancel() {
        stopped = true;
    }
}
