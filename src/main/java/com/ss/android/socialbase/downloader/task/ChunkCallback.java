package com.ss.android.socialbase.downloader.task;

import com.ss.android.socialbase.downloader.exception.DownloadException;

/**
 * 下载过程的回调方法集
 * 
 */
public interface ChunkCallback {
	/* 判断此异常退出后能否有重试的机会 */
	boolean shouldRetry(DownloadException ex);

	/* 等待重试 */
	boolean waitForRetry(long downloadTime);

	/* 判断是否能重试 */
	int decideRetry(DownloadException ex, long downloadTime);

	/* 发生异常退出 */
	void onError(DownloadException ex);

    /* 下载开始 */
    void onStart(DownloadRunnable runnable);

}
