// Stand-in for the Toutiao SDK's download library (not the real SDK): the downloader's shared parts.
package com.ss.android.socialbase.downloader.downloader;

import com.ss.android.socialbase.downloader.cache.DefaultDownloadCache;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadComponentManager {
    private static ExecutorService executor;
    private static DownloadCache cache;

    public static synchronized ExecutorService getExecutorService() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        return executor;
    }

    public static synchronized DownloadCache getDownloadCache() {
        if (cache == null) {
            cache = new DefaultDownloadCache();
        }
        return cache;
    }

    public static int getMaxThreadCount() {
        return Runtime.getRuntime().availableProcessors();
    }

    /** The id a record's url and place give. */
    public static int getDownloadId(DownloadInfo info) {
        return (info.getUrl() + "|" + info.getSavePath()).hashCode();
    }

    /** The host's resume handler; the stand-in host has none. */
    public static ResumeHandler getResumeHandler() {
        return null;
    }
}
