// Stand-in for the Toutiao SDK's download library (not the real SDK): the downloader's context and connections.
package com.ss.android.socialbase.downloader.downloader;

import android.app.ActivityThread;
import android.content.Context;

import com.ss.android.socialbase.downloader.model.HttpHeader;
import com.ss.android.socialbase.downloader.network.ChunkConnection;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.ExecutorService;

public class DownloadManager {
    public static Context getContext() {
        return ActivityThread.currentApplication();
    }

    /** A host-supplied executor; the stand-in host supplies none. */
    public static ExecutorService getExecutor() {
        return null;
    }

    /** Opens the url with the given headers. The stand-in has no connection options. */
    public static ChunkConnection createChunkConnection(Object option, Object param, String url,
                                                       List<HttpHeader> headers) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        for (HttpHeader header : headers) {
            connection.setRequestProperty(header.getName(), header.getValue());
        }
        connection.connect();
        return new ChunkConnection(connection);
    }
}
