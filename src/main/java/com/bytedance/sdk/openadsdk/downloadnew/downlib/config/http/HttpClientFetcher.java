/*
 * Performs downloader requests through Apache HttpClient. a() builds a GET carrying the caller's
 * headers, runs it on a lazily created pooled client, copies the response headers into a map, and
 * wraps the status, headers and body stream in an HttpClientResponse. The client is kept in a
 * field so later calls reuse one connection pool. Each response keeps a reference back to this
 * fetcher, so closing it can act on that pool.
 */
package com.bytedance.sdk.openadsdk.downloadnew.downlib.config.http;

import android.content.Context;
import android.text.TextUtils;

import com.ss.android.socialbase.downloader.g.f;
import com.ss.android.socialbase.downloader.h.d;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class HttpClientFetcher extends AbstractHttpFetcher {
    /**
     * Created on first use by getClient() and reused afterwards. It is package-visible so
     * HttpClientResponse.c() can reach its connection manager.
     */
    DefaultHttpClient client;
    public HttpClientFetcher(Context context) {
        super(context);
    }

    /**
     * The method argument is not read, so every request is a GET. Every status is returned as a
     * response rather than null, but only statuses 200 to 299 carry a body stream. That stream is
     * wrapped in a GZIPInputStream when the entity's Content-Encoding contains gzip.
     */
    @Override
    public d a(int method, String urlStr, List<f> head) throws Throwable {
        HttpClient client = getClient();
        HttpGet httpGet = new HttpGet(urlStr);
        if(head != null && !head.isEmpty()) {
            for(f header : head) {
                httpGet.addHeader(header.a(), header.b());
            }
        }
        HttpResponse response = client.execute(httpGet);
        int statusCode = response.getStatusLine().getStatusCode();
        String message = response.getStatusLine().getReasonPhrase();
        // A plain map keyed by the exact header name: if the server repeats a header, the last
        // value read replaces the earlier ones.
        Map<String, String> resultHeaders = new HashMap<String, String>();
        Header[] headers = response.getAllHeaders();
        if(headers != null) {
            for(Header header : headers) {
                resultHeaders.put(header.getName(), header.getValue());
            }
        }
        InputStream inputStream = null;
        HttpEntity entity = response.getEntity();
        // For example, 206 falls in [200, 300) and gets a stream, while 304 or 404 leave
        // inputStream null for the caller.
        if(statusCode >= HttpStatus.SC_OK && statusCode < HttpStatus.SC_MULTIPLE_CHOICES) {
            inputStream = entity.getContent();
            String contentEncoding = getEncoding(entity);
            boolean gzip = !TextUtils.isEmpty(contentEncoding) && contentEncoding.contains("gzip");
            if(gzip) {
                inputStream = new GZIPInputStream(inputStream);
            }
        } else {
            // The body is read to its end so the pooled connection is released.
            EntityUtils.consume(entity);
        }
        return new HttpClientResponse(this, inputStream, resultHeaders, statusCode);
    }

    /**
     * Builds the client only once, with 60000 ms connect and read timeouts, up to 25 pooled
     * connections per route, and 8192-byte socket buffers. It registers http on port 80 and https
     * on port 443 behind a thread-safe connection manager.
     */
    private DefaultHttpClient getClient() {
        if(client == null) {
            HttpParams params = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(params, 1000 * 60);
            HttpConnectionParams.setSoTimeout(params, 1000 * 60);
            ConnManagerParams.setMaxConnectionsPerRoute(params, new ConnPerRouteBean(25));
            HttpConnectionParams.setSocketBufferSize(params, 8192);
            SchemeRegistry registry = new SchemeRegistry();
            registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            registry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
            ClientConnectionManager cm = new ThreadSafeClientConnManager(params, registry);
            client = new DefaultHttpClient(cm, params);
        }
        return client;
    }

    /**
     * Returns null when either the entity or its Content-Encoding header is absent, so the
     * caller's isEmpty check covers both cases.
     */
    private String getEncoding(HttpEntity entity) {
        if(entity == null) {
            return null;
        }
        Header header = entity.getContentEncoding();
        if(header == null) {
            return null;
        }
        return header.getValue();
    }
}
