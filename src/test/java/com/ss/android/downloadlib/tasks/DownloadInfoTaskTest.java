/*
 * Runs DownloadInfoTask against a stub DownloadHandler whose model names the test app's own
 * package and URL. It checks that the handler's callback first gets a dispatch call and then the
 * query-finished call with the handler's extra object. Each callback appends to one list, so order
 * is part of the assertion.
 */
package com.ss.android.downloadlib.tasks;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.ss.android.a.a.b.b;
import com.ss.android.a.a.b.c;
import com.ss.android.a.a.b.d;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DownloadInfoTaskTest {
    @Test
    public void handlerLooksUpAnInstalledModelAndDispatches() throws Exception {
        final Context app = RuntimeEnvironment.getApplication();
        final List<String> calls = new ArrayList<>();
        // The anonymous handler supplies the context the task works with and the extra object
        // expected back in onQueryFinished.
        DownloadHandler handler = new DownloadHandler() {
            @Override
            public Context getContext() {
                return app;
            }

            @Override
            public Object getExtra() {
                return "extra";
            }
        };
        // The model's package is the app itself, so it counts as installed.
        handler.model = new c() {
            @Override
            public String a() {
                return "http://host/app.apk";
            }

            @Override
            public String n() {
                return app.getPackageName();
            }
        };
        // An empty listener map is enough, because the recording callback never reads it.
        handler.listeners = new HashMap<>();
        handler.callback = new b() {
            @Override
            public void dispatchInfo(Context context, com.ss.android.socialbase.downloader.g.c info, Object extra, Map<Integer, d> listeners) {
                // Records the value info.m() gives. The assertion expects -3 for this model.
                calls.add("dispatch " + info.m());
            }

            @Override
            public void onQueryFinished(Object extra) {
                calls.add("finished " + extra);
            }
        };
        DownloadInfoTask task = new DownloadInfoTask(handler);
        // The work runs on AsyncTask's executor, and get waits up to five seconds for it. Idling
        // the main looper then delivers anything posted back, so both callbacks have happened
        // before the assertion.
        task.execute("http://host/app.apk");
        task.get(5, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[dispatch -3, finished extra]", calls.toString());
    }
}
