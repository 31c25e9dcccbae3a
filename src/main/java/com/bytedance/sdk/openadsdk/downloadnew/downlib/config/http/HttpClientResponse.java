/*
 * Wraps a result of HttpClientFetcher.a() for the downloader's response interface. The stream,
 * header lookup and status are returned as captured. Closing the response only prunes expired
 * connections from the fetcher's shared pool.
 */
package com.bytedance.sdk.openadsdk.downloadnew.downlib.config.http;

import android.text.TextUtils;

import com.ss.android.socialbase.downloader.h.d;

import java.io.InputStream;
import java.util.Map;

class HttpClientResponse implements d {

    final HttpClientFetcher owner;
    final InputStream stream;
    final Map headers;
    final int statusCode;

    HttpClientResponse(HttpClientFetcher owner, InputStream inputStream, Map headers, int status) {
        this.owner = owner;
        this.stream = inputStream;
        this.headers = headers;
        this.statusCode = status;
    }

    @Override
    public InputStream a() {
        return stream;
    }

    @Override
    public String a(String name) {
        // An empty or null name gives null. Any other name must match a stored key exactly, since
        // the map is a case-sensitive HashMap.
        if(TextUtils.isEmpty(name)) {
            return null;
        }
        return (String)headers.get(name);
    }

    @Override
    public int b() {
        return statusCode;
    }

    @Override
    public void c() {
        // Failures while pruning are swallowed, so closing never throws. The body stream itself is
        // not closed by this method.
        try {
            if(owner.client != null && owner.client.getConnectionManager() != null) {
                owner.client.getConnectionManager().closeExpiredConnections();
            }
        } catch (final Throwable e) {
        }
    }
}
