/*
 * Performs one request synchronously on the calling thread. RequestQueue calls it from a worker,
 * with the settings captured when the request was added. Any exception, from a bad URL to a
 * timeout, becomes a result with code 0, no body and that exception, so callers never see a throw.
 */
package com.drateno.network;

import com.drateno.network.request.HttpRequest;
import com.drateno.network.request.HttpResult;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Performs one request over HttpURLConnection and reads the whole body as UTF-8 text.
 */
public class HttpExecutor {

    public HttpResult<String> execute(HttpRequest<?> request, HttpSettings settings) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            connection.setConnectTimeout(settings.connectTimeout);
            connection.setReadTimeout(settings.readTimeout);
            connection.setRequestMethod(request.getMethod().name());
            // Only a request with a body opens the output stream and sets Content-Type; a GET from
            // CdnRequest sends neither.
            if (request.getBody() != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", request.getContentType());
                OutputStream out = connection.getOutputStream();
                out.write(request.getBody().getBytes("UTF-8"));
                out.close();
            }
            int code = connection.getResponseCode();
            // Codes below 400 read the input stream and the rest read the error stream, so an
            // error reply's body is still returned. The error stream can be null, and then the
            // body is the empty string.
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buffer = new byte[4096];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    body.write(buffer, 0, len);
                }
                in.close();
            }
            // The status is returned whatever it is: a 500 with text gives code 500, that text and
            // no exception, and HttpResult.isSucceed then reports failure.
            return new HttpResult<String>(code, body.toString("UTF-8"), null);
        } catch (Exception e) {
            return new HttpResult<String>(0, null, e);
        } finally {
            // Runs on success and on exception alike, so each call releases its connection.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
