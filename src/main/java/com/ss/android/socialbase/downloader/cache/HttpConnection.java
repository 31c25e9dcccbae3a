/*
 * Exposes one OkHttp response as a DownloadHttpConnection: the stream is the body stream, wrapped
 * for gzip by OkHttpFetcher when needed, headers and status code come from the response, and close
 * releases the body.
 */
package com.ss.android.socialbase.downloader.cache;

import com.ss.android.socialbase.downloader.network.DownloadHttpConnection;

import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

final class HttpConnection implements DownloadHttpConnection {

    private OkHttpFetcher fetcher;
    private InputStream stream;
    private Response response;
    private Call call;
    private ResponseBody body;

    HttpConnection(OkHttpFetcher fetcher,
                   InputStream inputStream,
                   Response response,
                   Call call,
                   ResponseBody body) {
        this.fetcher = fetcher;
        this.stream = inputStream;
        this.response = response;
        this.call = call;
        this.body = body;
    }

    @Override
    public final InputStream getStream() {
        return stream;

    }

    @Override
    public final String getHeader(String name) {
        // Returns null when the header is absent, as OkHttp's Response.header does.
        return response.header(name);
    }

    @Override
    public final int getStatusCode() {
        return response.code();
    }

    @Override
    public final void close() {
        // Any error while closing the body is swallowed, so close never throws.
        try {
            if (body != null) {
                body.close();
            }
        } catch (Throwable ignore) {
            // Ignored.
        }


    }
}
