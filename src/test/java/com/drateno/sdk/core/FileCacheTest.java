/*
 * Tests the file-backed cache. FileCache entries whose bytes start with "millis-seconds " expire
 * and are deleted, or are returned with that prefix removed. PropertiesLoader's parsing of that
 * prefix is tested on its own. FileCacheStore is tested for eviction by file count and total size.
 * The store indexes its folder on a background thread and ranks files by lastModifiedTimes, which
 * write sets directly to fix the eviction order.
 */
package com.drateno.sdk.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class FileCacheTest {

    @Test
    public void entriesWithDateInfoExpireAndAreDeletedWhileOthersAreStripped() {
        Context context = RuntimeEnvironment.getApplication();
        FileCache cache = FileCache.getInstance(context);
        long now = System.currentTimeMillis();
        // "old" is stamped 120 s ago with a 60 s lifetime, so it has expired. "fresh" is stamped
        // now with 60 s left.
        cache.putBytes("old", ((now - 120000) + "-60 stale").getBytes());
        cache.putBytes("fresh", (now + "-60 value").getBytes());
        cache.putBytes("plain", "no date info".getBytes());

        assertNull(cache.getString("old"));
        // Files are named by the key's hashCode inside the cache folder, and reading an expired
        // entry deletes its file.
        assertFalse(new File(new File(context.getCacheDir(), "Yodo1Cache"), "old".hashCode() + "").exists());
        assertEquals("value", cache.getString("fresh"));
        // Bytes without the prefix come back unchanged.
        assertEquals("no date info", cache.getString("plain"));
        assertTrue(cache.remove("plain"));
        assertNull(cache.getString("plain"));
    }

    @Test
    public void dateInfoNeedsTheDashAtThirteenAndALifetime() {
        // A 13-digit millisecond stamp puts the dash at index 13, and at least one digit must
        // follow it. With 12 digits the dash moves to index 12 and the check fails.
        assertTrue(PropertiesLoader.hasDateInfo("1700000000000-5 x".getBytes()));
        assertFalse(PropertiesLoader.hasDateInfo("1700000000000- xx".getBytes()));
        assertFalse(PropertiesLoader.hasDateInfo("170000000000-55 x".getBytes()));
        byte[] plain = "plain".getBytes();
        // Bytes without date info are returned as they are.
        assertArrayEquals(plain, PropertiesLoader.stripDateInfo(plain));
        assertFalse(PropertiesLoader.isExpired((System.currentTimeMillis() + "-60 x").getBytes()));
    }

    @Test
    public void putEvictsTheLeastRecentlyTouchedFileWhenCountOrSizeWouldPassTheLimit() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "evict");
        dir.mkdirs();
        // The assertions below fit a 10-byte size limit and a 2-file count limit.
        FileCacheStore store = new FileCacheStore(null, dir, 10, 2, (byte) 0);
        Thread.sleep(200); // the indexing thread scans the empty folder first
        File a = write(store, "a", "aaa", 1000);
        File b = write(store, "b", "bbb", 2000);
        // touchFile stamps "a" with the current time, which is later than every time write sets,
        // so "b" becomes the least recently touched.
        store.touchFile("a");
        // A third file passes the two-file limit, so the oldest, "b", is evicted.
        File c = write(store, "c", "ccc", 3000);
        assertTrue(a.exists());
        assertFalse(b.exists());
        assertTrue(c.exists());

        // Evicting one file still leaves 3 + 8 = 11 bytes, over the 10-byte limit, so both "a" and
        // "c" go.
        File big = write(store, "d", "dddddddd", 4000);
        assertTrue(big.exists());
        assertFalse(a.exists());
        assertFalse(c.exists());
    }

    @Test
    public void removeAndClearLowerTheCountAndAFileOverTheSizeLimitIsStillPut() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "counts");
        dir.mkdirs();
        FileCacheStore store = new FileCacheStore(null, dir, 10, 2, (byte) 0);
        Thread.sleep(200);
        write(store, "a", "aa", 1000);
        File b = write(store, "b", "bb", 2000);
        // remove must lower the count; otherwise putting "c" would evict "b".
        assertTrue(FileCacheStore.remove(store, "a"));
        write(store, "c", "cc", 3000);
        assertTrue(b.exists());

        // After clear the count restarts at zero, so "d" and "e" both fit.
        FileCacheStore.clear(store);
        File d = write(store, "d", "dd", 4000);
        write(store, "e", "ee", 5000);
        assertTrue(d.exists());

        // 12 bytes alone pass the 10-byte limit. The put runs on a daemon thread with a join
        // timeout, so an eviction loop that never ends fails on isAlive instead of hanging the
        // run.
        final File big = store.fileFor("f");
        FileOutputStream out = new FileOutputStream(big);
        out.write("ffffffffffff".getBytes());
        out.close();
        Thread put = new Thread(() -> FileCacheStore.put(store, big));
        put.setDaemon(true);
        put.start();
        put.join(5000);
        assertFalse(put.isAlive());
        assertTrue(big.exists());
    }

    private static File write(FileCacheStore store, String key, String data, long age) throws Exception {
        File f = store.fileFor(key);
        FileOutputStream out = new FileOutputStream(f);
        out.write(data.getBytes());
        out.close();
        FileCacheStore.put(store, f);
        // Overrides the recorded time with now - 100000 + age: a larger age means more recent, but
        // every file stays older than a touchFile call.
        store.lastModifiedTimes.put(f, System.currentTimeMillis() - 100000 + age);
        return f;
    }
}
