// Stand-in for the Toutiao SDK's download library (not the real SDK): download status callbacks.
package com.ss.android.socialbase.downloader.listener;

import com.ss.android.socialbase.downloader.exception.DownloadException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public interface DownloadListener {
    void onPrepared(DownloadInfo info);

    void onPending(DownloadInfo info);

    void onStart(DownloadInfo info);

    void onProgress(DownloadInfo info);

    void onPause(DownloadInfo info);

    void onFailed(DownloadInfo info, DownloadException e);

    void onCanceled(DownloadInfo info);

    void onSuccess(DownloadInfo info);

    void onFinished(DownloadInfo info);
}
