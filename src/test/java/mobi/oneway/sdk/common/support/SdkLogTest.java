/*
 * Turns on SdkLog's file logging by reflection and checks its buffering. Nine entries leave no
 * file, and the tenth writes all of them with a level letter and the caller's tag. An error with a
 * cause is written at once, together with its exception text.
 */
package mobi.oneway.sdk.common.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.lang.reflect.Field;

import mobi.oneway.sdk.OnewaySdk;

@RunWith(RobolectricTestRunner.class)
public class SdkLogTest {

    /**
     * Sets the private static fileLogEnabled flag directly. tearDown clears it after each test so
     * other tests write no log file.
     */
    private static void fileLog(boolean on) throws Exception {
        Field field = SdkLog.class.getDeclaredField("fileLogEnabled");
        field.setAccessible(true);
        field.set(null, on);
    }

    @After
    public void tearDown() throws Exception {
        fileLog(false);
    }

    @Test
    public void fileLogFlushesAtTenEntriesOrAtOnceOnError() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OnewaySdk.configure(activity, "pub");
        File log = new File(FileUtil.getDir(activity, null, true), "OneWay.log");
        // Running AsyncTask work inline makes each file write finish before the next check.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        fileLog(true);

        for (int i = 1; i <= 9; i++) {
            SdkLog.debug("entry " + i);
        }
        // Nine entries are still buffered, so nothing has been written yet.
        assertFalse(log.exists());
        SdkLog.warn("entry 10");
        // Idling runs anything the flush posted back to the main thread.
        ShadowLooper.idleMainLooper();
        String text = FileUtil.readText(log.getPath());
        // Each line carries a level letter and the calling class, which here is the test itself.
        assertTrue(text.contains("/D mobi.oneway.sdk.common.support.SdkLogTest("));
        assertTrue(text.contains("entry 9\n") && text.endsWith("entry 10\n"));

        SdkLog.errorWithCause("broken", new IllegalStateException("cause"));
        // There is no idle here, so the error path must write without waiting for ten entries.
        text = FileUtil.readText(log.getPath());
        assertTrue(text.contains("/E "));
        assertTrue(text.contains("IllegalStateException: cause"));
    }
}
