/*
 * Tests the HTTP fetchers that DuanziHttpFactory creates, against a local server started fresh for
 * each test. One test checks which fetcher class each type constant yields, and that each fetcher
 * sends request headers and gets back the server's header and a decoded gzip body. Another checks
 * how the two fetcher classes differ on a 404. The last checks that many 404s in a row do not
 * exhaust the HttpClient fetcher's connection pool.
 */
package com.bytedance.sdk.openadsdk.downloadnew.downlib.config.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;


import com.ss.android.socialbase.downloader.g.f;
import com.ss.android.socialbase.downloader.h.d;
import com.ss.android.socialbase.downloader.h.e;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.zip.GZIPOutputStream;

@RunWith(RobolectricTestRunner.class)
public class DuanziHttpFactoryTest {
    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the OS pick a free port and backlog 0 takes the system default; base is
        // built from the port actually chosen.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // /page answers gzip, echoing the request's X-Req header; anything else is 404.
        server.createContext("/", exchange -> {
            if (!exchange.getRequestURI().getPath().equals("/page")) {
                // A length of -1 sends the 404 with no body.
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // The gzip stream is closed before bytes.size() is read, so its trailer is written and
            // the Content-Length matches the compressed bytes exactly.
            try (GZIPOutputStream gz = new GZIPOutputStream(bytes)) {
                gz.write(("page " + exchange.getRequestHeaders().getFirst("X-Req")).getBytes("UTF-8"));
            }
            exchange.getResponseHeaders().add("Content-Encoding", "gzip");
            exchange.getResponseHeaders().add("Tag", "yes");
            exchange.sendResponseHeaders(200, bytes.size());
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes.toByteArray());
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        // A delay of 0 frees the port at once, since each test starts its own server.
        server.stop(0);
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[256];
        // Copies until read returns -1, then decodes the whole body as UTF-8.
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }

    @Test
    public void eachTypeFetchesAGzipPageWithHeaders() throws Throwable {
        Context context = RuntimeEnvironment.getApplication();
        // The test expects TYPE_OK_HTTP to yield a UrlConnectionFetcher, so the loop below reaches
        // both fetcher classes through the other two constants.
        assertTrue(DuanziHttpFactory.create(context, DuanziHttpFactory$DuanziType.TYPE_HTTP_CLIENT) instanceof HttpClientFetcher);
        assertTrue(DuanziHttpFactory.create(context, DuanziHttpFactory$DuanziType.TYPE_OK_HTTP) instanceof UrlConnectionFetcher);
        int[] types = {DuanziHttpFactory$DuanziType.TYPE_HTTP_CLIENT, DuanziHttpFactory$DuanziType.TYPE_URL_CONNECTION};
        for (int type : types) {
            e fetcher = DuanziHttpFactory.create(context, type);
            // The X-Req value differs per type, so the echoed body proves that this request's own
            // header reached the server.
            d response = fetcher.a(0, base + "/page", Collections.singletonList(new f("X-Req", "r" + type)));
            assertEquals(200, response.b());
            assertEquals("yes", response.a("Tag"));
            // The server sent gzip bytes, so this plain-text match passes only when the stream
            // handed to read is already decompressed.
            assertEquals("page r" + type, read(response.a()));
            response.c();
        }
    }

    @Test
    public void missingPageGivesNoResponseOrNoBody() throws Throwable {
        Context context = RuntimeEnvironment.getApplication();
        // On a 404 the test expects null from UrlConnectionFetcher but a non-null response from
        // HttpClientFetcher.
        assertNull(new UrlConnectionFetcher(context).a(0, base + "/none", null));
        d response = new HttpClientFetcher(context).a(0, base + "/none", null);
        assertEquals(404, response.b());
        assertNull(response.a());
    }

    @Test
    public void missingPagesDoNotUseUpThePool() throws Throwable {
        // The pool holds 20 connections; each 404 must give its connection back.
        final HttpClientFetcher fetcher = new HttpClientFetcher(RuntimeEnvironment.getApplication());
        // A one-element array lets the lambda count finished requests. The count rises only after
        // a call returns, and any Throwable ends the loop early, so a stuck fetcher and a failing
        // one both leave it below 30.
        final int[] done = {0};
        Thread thread = new Thread(() -> {
            try {
                for (; done[0] < 30; done[0]++) {
                    fetcher.a(0, base + "/none", null);
                }
            } catch (Throwable ignored) {
            }
        });
        // Daemon status and the 10-second join bound the wait, so a thread blocked on an exhausted
        // pool fails the assertion instead of hanging the run.
        thread.setDaemon(true);
        thread.start();
        thread.join(10000);
        assertEquals(30, done[0]);
    }
}
