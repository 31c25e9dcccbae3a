// Stand-in for the Toutiao SDK's download library (not the real SDK): handles an app installed from a download.
package com.ss.android.downloadlib.install;

import android.content.Context;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

public abstract class InstalledAppListener {
    protected Context context;

    public abstract void notifyAppInstalled(DownloadInfo info, String packageName);

    public abstract void updateDownloadStatus(int id, int status, String packageName);

    public abstract void notifyNotMatched(int id, String packageName);
}
