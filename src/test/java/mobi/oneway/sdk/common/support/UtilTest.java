/*
 * Checks small helpers: MD5 as upper-case hex and SHA-256 as lower-case hex, with file and
 * byte-array hashing giving the same digest. It also covers regex lookups that give the first
 * match's group, empty or null, and display values read from the configured context. Finally,
 * shell commands return their output or error text.
 */
package mobi.oneway.sdk.common.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import mobi.oneway.sdk.OnewaySdk;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    @Test
    public void hashesAsHexInTheirOwnCase() throws Exception {
        // HashUtil gives upper-case hex, unlike the lower-case SHA-256 strings below.
        assertEquals("900150983CD24FB0D6963F7D28E17F72", HashUtil.md5("abc"));
        assertEquals("93B885ADFE0DA089CDF634904FD59F71", HashUtil.md5("\0"));
        String abc = "ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad";
        assertEquals(abc, Sha256Util.sha256("abc"));

        // 3000 equal bytes written to a temp file must hash the same as the array itself.
        byte[] data = new byte[3000];
        Arrays.fill(data, (byte) 7);
        File file = File.createTempFile("sha", ".bin");
        FileOutputStream out = new FileOutputStream(file);
        out.write(data);
        out.close();
        assertEquals(Sha256Util.sha256(data), Sha256Util.sha256(file));
        // 64 hex characters, two for each byte of the 32-byte digest.
        assertEquals(64, Sha256Util.sha256(file).length());
    }

    @Test
    public void regexGivesFirstMatchGroupOrEmpty() {
        // Only the first match counts, so the answer is 42, not 7.
        assertEquals("42", RegexUtil.findGroup("v=1 id=42 id=7", "id=(\\d+)", 1));
        // No match and null input both give the empty string.
        assertEquals("", RegexUtil.findGroup("none", "id=(\\d+)", 1));
        assertEquals("", RegexUtil.findGroup(null, "id", 0));
        // A match whose optional group did not take part gives null, not the empty string.
        assertNull(RegexUtil.findGroup("a", "a(b)?", 1));
    }

    @Test
    public void displayReadsConfiguredContextOrGivesZero() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OnewaySdk.configure(activity, "pub");
        Resources resources = activity.getResources();
        assertEquals(resources.getDisplayMetrics().widthPixels, DisplayUtil.getScreenWidth());
        assertEquals(resources.getDisplayMetrics().heightPixels, DisplayUtil.getScreenHeight());
        assertEquals(resources.getDisplayMetrics().densityDpi, DisplayUtil.getDensityDpi());
        assertEquals(resources.getConfiguration().screenLayout, DisplayUtil.getScreenLayout());
        // With a null context the returned metrics are unfilled, so the width is 0.
        assertEquals(0, DisplayUtil.getDisplayMetrics(null).widthPixels);
    }

    @Test
    public void shellRunsCommandOrGivesErrorText() {
        // The output is trimmed: echo prints the spaces and a newline, and the result is just the
        // words.
        assertEquals("hi there", ShellUtil.execute("echo", " hi there "));
        // A null command array gives this fixed text instead of throwing.
        assertEquals("Error: command can't be null.", ShellUtil.execute((String[]) null));
        // A program that cannot be started gives the IOException's text rather than raising it.
        assertTrue(ShellUtil.execute("no-such-command-1").startsWith("java.io.IOException"));
    }
}
