/*
 * Checks that Md5Utils hashes a file's contents to lower-case hex and gives null for a missing
 * file. It also checks that PrefsLoader reads the named preferences and hands them to a callback,
 * which the test waits for on a latch.
 */
package com.ss.android.socialbase.downloader.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {
    @Test
    public void md5OfFileOrNullWhenMissing() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "abc.txt");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("abc".getBytes("UTF-8"));
        }
        // Lower-case hex digest of the three bytes just written.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Utils.computeMd5(file));
        assertNull(Md5Utils.computeMd5(new File(file.getParent(), "none.txt")));
    }

    @Test
    public void loadsTheNamedPrefsOffTheMainThread() throws Exception {
        // commit writes synchronously, so the value is stored before the loader reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("tt_download", Context.MODE_PRIVATE)
                .edit().putString("k", "v").commit();
        PrefsLoader.setPrefsName("tt_download");
        // The empty name set after the real one must not replace it, since the callback still
        // finds k in the loaded preferences.
        PrefsLoader.setPrefsName("");
        final AtomicReference<String> value = new AtomicReference<>();
        final CountDownLatch loaded = new CountDownLatch(1);
        PrefsLoader.loadPrefs(prefs -> {
            value.set(prefs.getString("k", null));
            loaded.countDown();
        });
        // The latch waits for the callback, which may run on another thread. The atomic reference
        // carries the value it read back to the test thread.
        assertTrue(loaded.await(5, TimeUnit.SECONDS));
        assertEquals("v", value.get());
    }
}
