/*
 * Runs DownloadRunnable against a local server, using a ChunkCallback that records its retry
 * decisions and errors as strings. It checks three outcomes: a good URL writes its body to the
 * target file with no callbacks, and a failing response asks for a retry decision until STOP, or
 * reports one error when retry is off. A run with no info provider reports a single error and
 * ends. The server counts its hits so the number of real attempts can be checked.
 */
package com.ss.android.socialbase.downloader.task;

import static org.junit.Assert.assertEquals;

import com.ss.android.socialbase.downloader.connection.DownloadConnection;
import com.ss.android.socialbase.downloader.exception.DownloadErrorCode;
import com.ss.android.socialbase.downloader.exception.DownloadException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.InfoProvider;
import com.ss.android.socialbase.downloader.model.TaskInfo;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class DownloadRunnableTest {
    private HttpServer server;
    /**
     * Incremented once for every request the server handles. JUnit makes a new instance for each
     * test, so the count starts at zero per test.
     */
    private final AtomicInteger hits = new AtomicInteger();
    /**
     * The runnable writes into the app's cache directory under the file name given in each
     * DownloadInfo.
     */
    private final File dir = RuntimeEnvironment.getApplication().getCacheDir();
    private final List<String> events = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // /app.apk answers its body; anything else is 503.
        server.createContext("/", exchange -> {
            hits.incrementAndGet();
            byte[] body = "apk-bytes".getBytes("UTF-8");
            boolean ok = exchange.getRequestURI().getPath().equals("/app.apk");
            // A length of -1 tells HttpServer the response has no body, which the 503 branch
            // relies on.
            exchange.sendResponseHeaders(ok ? 200 : 503, ok ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                if (ok) {
                    out.write(body);
                }
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** Retries while retries are left, answering STOP after; records the callbacks. */
    private void run(String url, final boolean retry, final int retries) {
        // The provider offers no ready connection, so the runnable has to open the URL itself.
        final TaskInfo task = new TaskInfo(url, null);
        InfoProvider provider = new InfoProvider() {
            @Override
            public TaskInfo getTaskInfo() {
                return task;
            }

            @Override
            public DownloadConnection getConnection() {
                return null;
            }
        };
        ChunkCallback callback = new ChunkCallback() {
            // Counts down on each decideRetry call. With retries = 1, the first call answers 0 and
            // the second answers STOP.
            int left = retries;

            @Override
            public boolean shouldRetry(DownloadException ex) {
                return retry;
            }

            @Override
            public boolean waitForRetry(long downloadTime) {
                return false;
            }

            @Override
            public int decideRetry(DownloadException ex, long downloadTime) {
                // Each entry records the error code and the elapsed time, so the test can count
                // the decisions made.
                events.add("retry " + ex.getErrorCode() + " after " + downloadTime);
                // Post-decrement: when left is 1 it compares 1 > 0, answers 0 and leaves 0. The
                // next call compares 0 > 0 and answers STOP.
                return left-- > 0 ? 0 : DownloadErrorCode.STOP;
            }

            @Override
            public void onError(DownloadException ex) {
                events.add("error " + ex.getErrorCode());
            }

            @Override
            public void onStart(DownloadRunnable runnable) {
            }
        };
        // run() executes on the test thread, so every callback has finished when it returns.
        new DownloadRunnable(new DownloadInfo(1, url, dir.getPath(), "app.apk"), provider, callback).run();
    }

    private String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @Test
    public void downloadsThePageIntoTheFile() throws Exception {
        // Deleting first stops a file from an earlier run from passing the content check.
        new File(dir, "app.apk").delete();
        run(base() + "/app.apk", true, 1);
        // A 200 with the whole body needs no retry decision and raises no error.
        assertEquals("[]", events.toString());
        assertEquals("apk-bytes", new String(Files.readAllBytes(new File(dir, "app.apk").toPath()), "UTF-8"));
    }

    @Test
    public void badResponseRetriesUntilStopOrReportsItsCode() throws Exception {
        // /gone answers 503. The first decideRetry answers 0 and a second request follows; the
        // second answers STOP. That gives two entries and two hits.
        run(base() + "/gone", true, 1);
        assertEquals("[retry 1002 after 0, retry 1002 after 0]", events.toString());
        assertEquals(2, hits.get());

        events.clear();
        // With shouldRetry false, the 503 goes straight to onError as code 1002.
        run(base() + "/gone", false, 0);
        int port;
        // Binding a socket and then closing it yields a port with nothing listening, so the
        // connection is refused. The test expects that failure as code 1041.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            port = socket.getLocalPort();
        }
        run("http://127.0.0.1:" + port + "/app.apk", false, 0);
        // Each of the two runs without retry adds exactly one error entry, in run order.
        assertEquals("[error 1002, error 1041]", events.toString());
    }

    @Test
    public void otherFailureIsReportedOnceAndEndsTheRun() {
        final DownloadRunnable[] runnable = new DownloadRunnable[1];
        // One-element arrays let the anonymous callback update the count and reach the runnable,
        // which is built after it.
        final int[] errors = {0};
        // Without a task holder every attempt fails the same way; the third report cancels.
        ChunkCallback callback = new ChunkCallback() {
            @Override
            public boolean shouldRetry(DownloadException ex) {
                return true;
            }

            @Override
            public boolean waitForRetry(long downloadTime) {
                return false;
            }

            @Override
            public int decideRetry(DownloadException ex, long downloadTime) {
                return 0;
            }

            @Override
            public void onError(DownloadException ex) {
                // Cancelling on a third report keeps a run that kept retrying from going on
                // forever.
                if (++errors[0] == 3) {
                    runnable[0].cancel();
                }
            }

            @Override
            public void onStart(DownloadRunnable r) {
            }
        };
        runnable[0] = new DownloadRunnable(new DownloadInfo(2, base(), dir.getPath(), "x.apk"), null, callback);
        runnable[0].run();
        // Only one error is expected, even though shouldRetry is true and decideRetry answers 0:
        // this failure is reported once and ends the run.
        assertEquals(1, errors[0]);
    }
}
