/*
 * Background task that takes a package name and scans the downloader's APK downloads for the file
 * belonging to that package. When doInBackground finds a match, it sets that download's status to
 * 4, cancels its notification and notifies the listener. Each non-matching entry is reported as
 * not matched, and these listener calls run on the background thread. onPostExecute then either
 * reports no match with a null info, or tells InstalledAppManager that the package was installed.
 */
package com.ss.android.downloadlib.install;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.ss.android.downloadlib.utils.DownloadUtils;
import com.ss.android.downloadlib.utils.Logger;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.io.File;
import java.util.List;

final class InstalledAppTask extends AsyncTask<Void, Void, DownloadInfo> {

    private InstalledAppListener listener;
    private Context context;
    private String packageName;

    InstalledAppTask(InstalledAppListener listener, Context context, String packageName) {
        this.listener = listener;
        this.context = context;
        this.packageName = packageName;
    }

    @Override
    protected final void onPostExecute(DownloadInfo downloadInfo) {
        super.onPostExecute(downloadInfo);
        // A null result covers four cases: a null context, an empty package name, no APK
        // downloads, or no matching file.
        if (downloadInfo == null) {
            listener.notifyAppInstalled(null, packageName);
        } else {
            com.ss.android.downloadlib.tasks.InstalledAppManager.getInstance().onAppInstalled(packageName);
        }
    }

    // Looks for a downloaded APK that belongs to the installed package
    @Override
    protected final DownloadInfo doInBackground(Void... voids) {
        if (context == null) return null;
        if (TextUtils.isEmpty(packageName)) return null;
        // The download list comes from listener.context, not this task's context.
        List<DownloadInfo> downloadList = Downloader.getInstance(listener.context)
                .getDownloadInfoList("application/vnd.android.package-archive");
        if (downloadList == null || downloadList.isEmpty()) {
            return null;
        }

        // The first matching entry wins, and any earlier non-matching entries have already been
        // passed to notifyNotMatched.
        for (DownloadInfo info : downloadList) {
            if (info == null) continue;
            if (Logger.isDebug()) {
                Logger.debug("launcher_ad", "handleAppInstalled id = " + info.getId());
            }
            // The APK path is the save directory joined to the file name. For example, savePath
            // /sdcard/Download and name a.apk give /sdcard/Download/a.apk.
            if (!TextUtils.isEmpty(info.getName()) && DownloadUtils.isApkOfPackage(
                    context,
                    info.getSavePath() + File.separator + info.getName(),
                    packageName)) {
                listener.updateDownloadStatus(info.getId(), 4, packageName);
                com.ss.android.socialbase.downloader.notification.DownloadNotificationManager.getInstance()
                        .cancelNotification(info.getId());
                listener.notifyAppInstalled(info, packageName);
                return info;
            } else {
                listener.notifyNotMatched(info.getId(), packageName);
            }
        }
        return null;
    }
}
