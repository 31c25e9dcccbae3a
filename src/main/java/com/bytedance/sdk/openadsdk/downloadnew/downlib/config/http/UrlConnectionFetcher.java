/*
 * Performs downloader requests with HttpURLConnection. a() asks openConnection() for a connected
 * request, which follows 3xx redirects itself. On a 2xx status, a() gathers the headers, unwraps
 * gzip bodies and hands the open connection to a UrlConnectionResponse, which disconnects it when
 * closed. Any other outcome returns null, so callers only ever see successful responses.
 */
package com.bytedance.sdk.openadsdk.downloadnew.downlib.config.http;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.ss.android.socialbase.downloader.g.f;
import com.ss.android.socialbase.downloader.h.d;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

public class UrlConnectionFetcher extends AbstractHttpFetcher {
    public UrlConnectionFetcher(Context context) {
        super(context);
    }

    /**
     * The method argument is unused, so requests use HttpURLConnection's default GET. For example,
     * an empty URL or a redirect without a Location header leaves openConnection null, and a()
     * returns null. A 404 is disconnected here and also gives null.
     */
    @Override
    public d a(int method, String urlStr, List<f> head) throws Throwable {
        HttpURLConnection connection = openConnection(urlStr, head);
        if(connection == null) {
            return null;
        }
        int statusCode = connection.getResponseCode();
        if(statusCode >= HttpURLConnection.HTTP_OK && statusCode < HttpURLConnection.HTTP_MULT_CHOICE) {
            Map<String, String> headers = getHeaders(connection);
            InputStream inputStream = connection.getInputStream();
            String contentEncoding = connection.getContentEncoding();
            if(!TextUtils.isEmpty(contentEncoding) && contentEncoding.contains("gzip")) {
                inputStream = new GZIPInputStream(inputStream);
            }
            return new UrlConnectionResponse(this, inputStream, headers, statusCode, connection);
        }
        connection.disconnect();
        return null;
    }

    /**
     * Returns the connection on a 2xx status, and recurses to the Location target with the same
     * headers on a 3xx. Otherwise it returns the connection as it stands, so a() must check the
     * status again.
     */
    @Nullable
    private HttpURLConnection openConnection(String urlStr, List<f> headers) {
        if (TextUtils.isEmpty(urlStr)) return null;
        HttpURLConnection connection = null;
        try {
            final URL obj = new URL(urlStr);
            connection = (HttpURLConnection) obj.openConnection();
            // Automatic redirects are off so the manual redirect below can resend the caller's
            // headers to the new location.
            connection.setInstanceFollowRedirects(false);
            connection.setRequestProperty("accept", "*/*");
            connection.setRequestProperty("connection", "Keep-Alive");
            if(headers != null && !headers.isEmpty()) {
                for(f header : headers) {
                    connection.setRequestProperty(header.a(), header.b());
                }
            }
            connection.connect();
            int statusCode = connection.getResponseCode();
            if (statusCode >= HttpURLConnection.HTTP_OK && statusCode < HttpURLConnection.HTTP_MULT_CHOICE) {
                return connection;
            } else if (statusCode >= HttpURLConnection.HTTP_MULT_CHOICE && statusCode < HttpURLConnection.HTTP_BAD_REQUEST) {
                // Redirects are followed by hand with the same request headers
                final String location = connection.getHeaderField("Location");
                connection.disconnect();
                return openConnection(location, headers);
            }
        } catch (Exception e) { }
        // Reached for 4xx and 5xx statuses and after any swallowed exception. The connection may
        // then be null or unconnected, and a()'s own getResponseCode call decides the outcome.
        return connection;
    }

    /**
     * Copies headers by position for as many entries as getHeaderFields() reports. If a name
     * repeats, the later value wins in the map.
     */
    private Map<String, String> getHeaders(HttpURLConnection connection) {
        Map<String, String> headers = new HashMap<String, String>();
        Map<String, List<String>> origin = connection.getHeaderFields();
        for(int i = 0, size = origin.size(); i < size; i++) {
            headers.put(connection.getHeaderFieldKey(i), connection.getHeaderField(i));
        }
        return headers;
    }
}
