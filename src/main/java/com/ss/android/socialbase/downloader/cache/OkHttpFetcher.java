/*
 * Opens HTTP connections for downloads with one shared OkHttpClient. openConnection builds a GET
 * request from the url and headers and executes it synchronously on the calling thread. It wraps
 * the response body in an HttpConnection, decompressing gzip when the server says so, and a
 * response without a body yields null. Any failure is rethrown unchanged to the caller.
 */
package com.ss.android.socialbase.downloader.cache;

import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.model.HttpHeader;
import com.ss.android.socialbase.downloader.network.DownloadHttpConnection;
import com.ss.android.socialbase.downloader.network.DownloadHttpService;
import com.ss.android.socialbase.downloader.utils.DownloadUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import okhttp3.Call;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttpFetcher implements DownloadHttpService {

    private static volatile OkHttpClient clientInstance = null;

    @Override
    public DownloadHttpConnection openConnection(int id, String url, List<HttpHeader> headers) {
        try {
            OkHttpClient client = getClient();
            if (client == null) {
                throw new IOException("can't get httpClient");
            }
            Request.Builder requestBuilder = new Request.Builder().url(url);
            if (headers != null && headers.size() > 0) {
                for (HttpHeader header : headers) {
                    // Header values pass through DownloadUtils.encodeHeaderValue before being
                    // added; names are used as given.
                    requestBuilder.addHeader(header.getName(), DownloadUtils.encodeHeaderValue(header.getValue()));
                }
            }
            Call call = client.newCall(requestBuilder.build());
            Response response = call.execute();
            if (response == null) {
                throw new IOException("can't get response");
            }
            ResponseBody body = response.body();

            if (body != null) {
                InputStream inputStream = body.byteStream();
                String encoding = response.header("Content-Encoding");
                // OkHttp drops Content-Encoding when it decompresses on its own, so this wraps
                // only bodies it left compressed, for example when the caller sent its own
                // Accept-Encoding header.
                if (encoding != null && "gzip".equalsIgnoreCase(encoding) && !(inputStream instanceof GZIPInputStream)) {
                    inputStream = new GZIPInputStream(inputStream);
                }
                return new HttpConnection(this, inputStream, response, call, body);
            }
            return null;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * The volatile field with a second null check under the class lock builds the client once for
     * all fetchers, with 15 second connect and read timeouts and calls dispatched on the shared
     * executor.
     */
    private static OkHttpClient getClient() {
        if (clientInstance == null) {
            synchronized (OkHttpFetcher.class) {
                if (clientInstance == null) {
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    builder.connectTimeout(15 * 1000, TimeUnit.MILLISECONDS);
                    builder.readTimeout(15 * 1000, TimeUnit.MILLISECONDS);
                    builder.dispatcher(new Dispatcher(DownloadComponentManager.getExecutorService()));
                    builder.followRedirects(true);
                    clientInstance = builder.build();
                }
            }
        }
        return clientInstance;
    }

    // Rethrows any throwable, checked ones included, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        // T is inferred as RuntimeException at the call site, so checked exceptions need no throws
        // clause; the return type only lets callers write throw rethrow(...).
        throw (T) throwable;
    }

}
