/*
 * Checks b.a against a folder under the app's cache dir that holds two files of exactly 1,048,576
 * bytes each, one at the top and one two folders deep; the expected result is 2.
 */
package com.liulishuo.okdownload;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.RandomAccessFile;

@RunWith(RobolectricTestRunner.class)
public class BTest {
    /**
     * mkdirs comes first because the nested path's folders may not exist yet; setLength then gives
     * the file its size without writing any data.
     */
    private static void megabyte(File file) throws Exception {
        file.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(1048576);
        }
    }

    @Test
    public void directorySizeCountsNestedFilesInMegabytes() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sized");
        megabyte(new File(dir, "top.bin"));
        megabyte(new File(dir, "sub/deeper/nested.bin"));
        assertEquals(2, b.a(dir));
    }
}
