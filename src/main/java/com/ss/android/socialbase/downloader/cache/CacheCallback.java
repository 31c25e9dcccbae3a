/*
 * Called when the SQL layer is ready; it sets initialized first because syncTasks does nothing
 * until that flag is true.
 */
package com.ss.android.socialbase.downloader.cache;

import com.ss.android.downloadlib.core.callback.InitCallback;

final class CacheCallback implements InitCallback {

    private DefaultDownloadCache cache;

    CacheCallback(DefaultDownloadCache cache) {
        this.cache = cache;
    }


    @Override
    public final void onReady() {
        cache.initialized = true;
        cache.syncTasks();
    }
}
