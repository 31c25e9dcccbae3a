/*
 * Serves a gzip-compressed page from a local HttpServer and fetches it with OkHttpFetcher. It
 * checks the status code, that the Content-Encoding header is passed through, and that the body
 * comes back decoded. A non-ASCII request header value is expected to arrive percent-encoded.
 */
package com.ss.android.socialbase.downloader.cache;

import static org.junit.Assert.assertEquals;

import com.ss.android.socialbase.downloader.model.HttpHeader;
import com.ss.android.socialbase.downloader.network.DownloadHttpConnection;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.Scanner;
import java.util.zip.GZIPOutputStream;

@RunWith(RobolectricTestRunner.class)
public class OkHttpFetcherTest {
    @Test
    public void fetchesGzipPageWithEncodedHeader() throws Exception {
        // Port 0 lets the system pick a free port, which is read back through getAddress when the
        // URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (GZIPOutputStream gz = new GZIPOutputStream(bytes)) {
                // The body echoes the X-Req header exactly as the server received it, so the page
                // text shows how the fetcher encoded that value.
                gz.write(("page " + exchange.getRequestHeaders().getFirst("X-Req")).getBytes("UTF-8"));
            }
            exchange.getResponseHeaders().add("Content-Encoding", "gzip");
            // The declared length is the compressed size, since the compressed bytes are what gets
            // written.
            exchange.sendResponseHeaders(200, bytes.size());
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes.toByteArray());
            }
        });
        server.start();
        try {
            // A caller-supplied Accept-Encoding leaves the gzip decoding to the fetcher.
            DownloadHttpConnection connection = new OkHttpFetcher().openConnection(1,
                    "http://127.0.0.1:" + server.getAddress().getPort() + "/page",
                    Arrays.asList(new HttpHeader("Accept-Encoding", "gzip"), new HttpHeader("X-Req", "名 a")));
            assertEquals(200, connection.getStatusCode());
            assertEquals("gzip", connection.getHeader("Content-Encoding"));
            // The \A delimiter makes Scanner return the whole stream as one token. The expected
            // text has the UTF-8 bytes of the first character percent-encoded, while the space and
            // the letter pass through unchanged.
            assertEquals("page %E5%90%8D a", new Scanner(connection.getStream(), "UTF-8").useDelimiter("\\A").next());
            connection.close();
        } finally {
            // stop(0) shuts the server down without a grace period and runs even when an assertion
            // fails.
            server.stop(0);
        }
    }
}
