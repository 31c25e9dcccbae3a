// Stand-in for the Toutiao SDK's download library (not the real SDK): a download job with its listeners.
package com.ss.android.socialbase.downloader.model;

import com.ss.android.socialbase.downloader.listener.DownloadListener;

public interface DownloadTask {
    DownloadInfo getDownloadInfo();

    void stop();

    void setListener(DownloadListener listener);

    DownloadListener getMainListener();

    DownloadListener getSubListener();

    boolean isSubListenerEnabled();
}
