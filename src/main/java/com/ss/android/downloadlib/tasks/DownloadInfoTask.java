/*
 * Looks up a record for a string key off the main thread, then on the main thread reconciles it
 * with the handler's cached info and notifies its callback and listeners. doInBackground only
 * reads, while every write to manager.info happens in onPostExecute. That method ends with
 * onQueryFinished unless it returns early or an exception is thrown.
 */
package com.ss.android.downloadlib.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.ss.android.downloadlib.utils.ModelUtils;
import com.ss.android.socialbase.appdownloader.e;
import com.ss.android.socialbase.downloader.downloader.f;
import com.ss.android.socialbase.downloader.g.c;
import com.ss.android.socialbase.downloader.g.d;

final class DownloadInfoTask extends AsyncTask<String, Void, c> {

    private DownloadHandler manager;

    DownloadInfoTask(DownloadHandler manager) {
        this.manager = manager;
    }

    @Override
    protected c doInBackground(String... strings) {
        // Returning null here sends onPostExecute into its first branch below.
        if (strings == null || (strings.length > 0 && TextUtils.isEmpty(strings[0])) || manager.getContext() == null) {
            return null;
        }
        String model = strings[0];
        return e.h().a(manager.getContext(), model);
    }

    @Override
    protected void onPostExecute(c dataDownloadInfo) {
        super.onPostExecute(dataDownloadInfo);
        Context context = manager.getContext();
        // Skips all work if the task was cancelled or the handler has no model or context, so no
        // listener or callback is notified.
        if (isCancelled() || manager.model == null || context == null) {
            return;
        }
        try {
            boolean isModelReady = ModelUtils.isReady(manager.getContext(), manager.model.n());
            // The first branch covers a missing record, a record whose d() is zero, or a model
            // that is not ready while f.a(context).a(record) is true.
            if (dataDownloadInfo == null || dataDownloadInfo.d() == 0 || (!isModelReady && f.a(context).a(dataDownloadInfo))) {
                if (manager.info != null) {
                    f.a(context).h(manager.info.d());
                }

                if (isModelReady) {
                    // When the model is ready but nothing is cached, a fresh info is built from
                    // model.a() and given status -3 before it is dispatched.
                    if (manager.info == null) {
                        manager.info = new d(manager.model.a()).a();
                        manager.info.a(-3);
                    }
                    manager.callback.dispatchInfo(context, manager.info, manager.getExtra(), manager.listeners);
                } else {
                    // Each listener's a() runs before the cached info is cleared, and no info is
                    // dispatched on this path.
                    if (!manager.listeners.isEmpty()) {
                        for (com.ss.android.a.a.b.d listener : manager.listeners.values()) {
                            listener.a();
                        }
                    }
                    manager.info = null;
                }
            } else {
                f.a(context).h(dataDownloadInfo.d());
                // A cached info whose m() is -4 or -1 is cleared rather than replaced, yet the
                // fetched record is still dispatched below.
                if (manager.info != null && (manager.info.m() == -4 || manager.info.m() == -1)) {
                    manager.info = null;
                } else {
                    manager.info = dataDownloadInfo;
                    f.a(context).a(manager.info.d(), manager.flag);
                }
                manager.callback.dispatchInfo(context, dataDownloadInfo, manager.getExtra(), manager.listeners);
            }
            manager.callback.onQueryFinished(manager.getExtra());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
