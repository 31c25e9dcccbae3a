/*
 * Runs the download for one task on a background thread. Each attempt opens a chunk connection for
 * the task URL and headers, checks the HTTP response, and hands the connection to a
 * ChunkDownloader, which does the transfer. Failures become DownloadException codes, and the
 * ChunkCallback decides through shouldRetry and decideRetry whether to reconnect and loop again,
 * stop, or report through onError. pause() and cancel() may come from other threads: they set
 * volatile flags that the loop checks between steps and forward to the current ChunkDownloader.
 */
package com.ss.android.socialbase.downloader.task;

import android.annotation.SuppressLint;
import android.os.Process;

import com.ss.android.socialbase.downloader.connection.DownloadConnection;
import com.ss.android.socialbase.downloader.cache.ResumableConnection;
import com.ss.android.socialbase.downloader.exception.DownloadErrorCode;
import com.ss.android.socialbase.downloader.exception.DownloadException;
import com.ss.android.socialbase.downloader.downloader.ChunkDownloader;
import com.ss.android.socialbase.downloader.downloader.DownloadManager;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.InfoProvider;
import com.ss.android.socialbase.downloader.model.TaskInfo;
import com.ss.android.socialbase.downloader.network.ChunkConnection;
import com.ss.android.socialbase.downloader.util.HttpUtils;

import java.io.IOException;
import java.util.List;

import javax.net.ssl.SSLHandshakeException;

/**
 * 请求下载服务器数据及写入本地文件
 *
 */
public class DownloadRunnable implements Runnable {

    /**
     * Passed to ChunkDownloader and used to build request headers; its last error time, read once
     * in run(), is the base for measuring how long a retried download ran.
     */
    private final DownloadInfo config;
    private final InfoProvider taskHolder;
    private final ChunkCallback callback;
    /**
     * Written by pause() and cancel() on caller threads and read by the run() loop on the worker
     * thread, hence volatile.
     */
    private volatile boolean paused;
    private volatile boolean cancelled;
    /**
     * Replaced on each attempt that gets a successful response; pause() and cancel() forward to
     * whichever one is current, and null means no attempt has reached that point.
     */
    private ChunkDownloader chunkDownloader;
    private TaskInfo taskInfo;

    /**
     * 初始化下载处理runnable
     * @param config 下载任务的配置数据
     * @param taskHolder holder，持有下载任务数据
     * @param callback 下载过程的切面方法
     */
    public DownloadRunnable(DownloadInfo config, InfoProvider taskHolder,
                            ChunkCallback callback) {
        this.config = config;
        this.taskHolder = taskHolder;
        // With a null holder taskInfo stays null, and the first attempt in run() fails through the
        // generic catch with error code 1000.
        if (taskHolder != null) {
            this.taskInfo = taskHolder.getTaskInfo();
        }
        this.callback = callback;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

        // Stays true until the downloader is about to start, so errors raised while connecting are
        // retried with a download time of 0, and errors from download() are retried with the
        // measured elapsed time.
        boolean firstError = true;
        ChunkConnection chunkC = null;
        long lastErrorTime = config.getLastErrorTime();
        try {

            while (true) {
                if (paused || cancelled) {
                    return;
                }
                try {
                    // Reset at the start of each attempt so that a connect failure after an
                    // earlier download is again treated as a connect-stage error.
                    firstError = true;
                    DownloadConnection conn = taskHolder.getConnection();
                    ResumableConnection resumableConn = null;
                    if (conn != null && conn instanceof ResumableConnection) {
                        resumableConn = (ResumableConnection) conn;
                    }
                    // The URL of a resumable connection takes precedence over the task URL.
                    String url = resumableConn != null
                        ? resumableConn.getUrl()
                        : taskInfo.getUrl();
                    List requestHeaders = HttpUtils.buildRequestHeaders(taskInfo.getExtraHeaders(),
                        taskInfo.getHeaderOption(), config);
                    try {
                        chunkC = DownloadManager.createChunkConnection(taskInfo.getConnectionOption(),
                            taskInfo.getConnectionParam(), url, requestHeaders);
                    } catch (IOException e) {
                        // Code 1011 marks TLS handshake failures, and 1041 marks any other I/O
                        // error while opening the connection.
                        if (e instanceof SSLHandshakeException) {
                            throw new DownloadException(1011, e);
                        }
                        throw new DownloadException(1041, e);
                    }
                    if (chunkC == null) {
                        throw new DownloadException(1022,
                            new IOException(
                                "download can't continue, chunk connection is null"));
                    }
                    /* 请求错误处理 */
                    try {
                        // Any status that HttpUtils does not accept as success becomes code 1002,
                        // with the status in the message; I/O errors while reading the status map
                        // to codes the same way as connect errors.
                        int code = chunkC.getResponseCode();
                        if (!HttpUtils.isResponseSuccess(code)) {
                            throw new DownloadException(1002,
                                String.format("Http response error , code is : %s ", String.valueOf(code)));
                        }
                    } catch (IOException e) {
                        if (e instanceof SSLHandshakeException) {
                            throw new DownloadException(1011, e);
                        }
                        throw new DownloadException(1041, e);
                    }
                    /* 依据chunk开始真正的下载 */
                    chunkDownloader = new ChunkDownloader(taskInfo,
                        chunkC, config, this, callback);
                    // The flags are checked again because connecting can take long; returning here
                    // skips the download, and the finally block still closes the connection.
                    if (paused || cancelled) {
                        return;
                    }
                    // Cleared just before download(), so that exceptions thrown by it take the
                    // timed retry branch below.
                    firstError = false;
                    chunkDownloader.download();

                    // download() has returned; a cancel or pause raised meanwhile is passed on
                    // here, which also covers a call that came before chunkDownloader was
                    // assigned. The break then ends the loop, and finally closes the connection.
                    if (cancelled) {
                        chunkDownloader.cancel();
                    } else if (paused) {
                        chunkDownloader.pause();
                    }
                    break;
                } catch (DownloadException e) {
                    if (callback.shouldRetry(e)) { //本地的异常处理,重试处理
                        int decideResult;
                        if (firstError) {
                            // Connect-stage failure: decideRetry gets a download time of 0, and
                            // any result other than STOP closes the connection and starts the next
                            // attempt.
                            decideResult = callback.decideRetry(e, 0);
                            if (decideResult == DownloadErrorCode.STOP) {
                                return;
                            }
                            if (chunkC != null) {
                                chunkC.close();
                            }
                            continue;
                        }
                        if (chunkDownloader != null) {
                            // Example: getCurrentTime() 9000 and lastErrorTime 4000 pass 5000 to
                            // decideRetry; any result but STOP closes the connection and falls
                            // through to the next loop iteration.
                            long downloadTime = chunkDownloader.getCurrentTime()
                                - lastErrorTime;
                            decideResult = callback.decideRetry(e, downloadTime);
                            if (decideResult == DownloadErrorCode.STOP) {
                                return;
                            }
                            if (chunkC != null) {
                                chunkC.close();
                            }
                        } else {
                            callback.onError(e);
                            return;
                        }
                    } else {
                        callback.onError(e);
                        return;
                    }
                } catch (Throwable e) {
                    // Any other failure is reported as code 1000 and the connection is closed. It is
                    // not retried, since it would recur on every attempt.
                    callback.onError(new DownloadException(1000,
                        e.getMessage()));
                    if (chunkC != null) {
                        chunkC.close();
                    }
                    return;
                }
            }
        } finally {
            /* 最后关闭连接 */
            if (chunkC != null) {
                chunkC.close();
            }

        }
    }

    /* 暂停下载任务 */
    public final void pause() {
        // The flag is set before forwarding, so the run() loop sees it between steps even while
        // chunkDownloader is still null; cancel() works the same way.
        paused = true;
        if (chunkDownloader != null) {
            chunkDownloader.pause();
        }
    }

    /* 取消下载任务 */
    public final void cancel() {
        cancelled = true;
        if (chunkDownloader != null) {
            chunkDownloader.cancel();
        }
    }
}
