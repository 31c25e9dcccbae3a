/*
 * Holds a successful HttpURLConnection result for the downloader. It keeps the stream, headers and
 * status captured by UrlConnectionFetcher.a(), plus the live connection, so that closing the
 * response disconnects it.
 */
package com.bytedance.sdk.openadsdk.downloadnew.downlib.config.http;

import com.ss.android.socialbase.downloader.h.d;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Map;

class UrlConnectionResponse implements d {

    final UrlConnectionFetcher owner;
    final InputStream stream;
    final Map headers;
    final int statusCode;
    final HttpURLConnection connection;

    UrlConnectionResponse(UrlConnectionFetcher owner, InputStream inputStream, Map headers, int status, HttpURLConnection connection) {
        this.owner = owner;
        this.stream = inputStream;
        this.headers = headers;
        this.statusCode = status;
        this.connection = connection;
    }

    @Override
    public InputStream a() {
        return stream;
    }

    /**
     * Unlike HttpClientResponse, there is no empty-name check here. Lookup is an exact,
     * case-sensitive key match.
     */
    @Override
    public String a(String name) {
        return (String)headers.get(name);
    }

    @Override
    public int b() {
        return statusCode;
    }

    /**
     * Disconnect errors are ignored, so closing never throws.
     */
    @Override
    public void c() {
        try {
            connection.disconnect();
        } catch (final Exception e) { }
    }
}
