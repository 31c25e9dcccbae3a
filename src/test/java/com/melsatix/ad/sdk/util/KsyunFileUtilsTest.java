/*
 * Checks how fetchPlugin picks the plugin APK. A copy in the private kscplugin folder is kept when
 * the version in its file name is at least that of the bundled asset
 * kscplugin/ksc_plugin_v102.apk. An older copy is replaced by a copy of the asset, and a folder
 * with no plugin file fails. The listener writes into result[0] and fetch reads it right after the
 * call, so the outcome must be reported before fetchPlugin returns.
 */
package com.melsatix.ad.sdk.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KsyunFileUtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final File folder = new File(context.getFilesDir(), "kscplugin");

    /**
     * Writes the text "private copy" so a kept file can be told apart from an asset copy by its
     * contents.
     */
    private File privatePlugin(String name) throws Exception {
        folder.mkdir();
        File file = new File(folder, name);
        try (FileWriter writer = new FileWriter(file)) {
            writer.write("private copy");
        }
        return file;
    }

    /**
     * A one-element array, so the anonymous listener can store either the success path or "failure
     * " plus the code; each call overwrites it.
     */
    private final String[] result = new String[1];
    private final KsyunFileUtils.FileOperationListener listener = new KsyunFileUtils.FileOperationListener() {
        @Override
        public void onFileOperateFailure(int errorCode, String msg) {
            result[0] = "failure " + errorCode;
        }

        @Override
        public void onFileOperateSuccess(String path) {
            result[0] = path;
        }
    };

    private String fetch() {
        KsyunFileUtils.fetchPlugin(context, listener);
        return result[0];
    }

    @Test
    public void privatePluginOfNewerOrEqualVersionIsKept() throws Exception {
        File newer = privatePlugin("ksc_plugin_v103.apk");
        assertEquals(newer.getAbsolutePath(), fetch());
        newer.delete();
        File equal = privatePlugin("ksc_plugin_v102.apk");
        assertEquals(equal.getAbsolutePath(), fetch());
        // The contents are unchanged, so an equal version is kept and not overwritten.
        assertEquals("private copy", new String(Files.readAllBytes(equal.toPath())));
    }

    @Test
    public void olderPrivatePluginIsReplacedFromAssets() throws Exception {
        privatePlugin("ksc_plugin_v101.apk");
        File copy = new File(folder, "ksc_plugin_v102.apk");
        assertEquals(copy.getAbsolutePath(), fetch());
        // The length matches what the asset stream reports, so the v102 file is a fresh copy.
        assertEquals(context.getAssets().open("kscplugin/ksc_plugin_v102.apk").available(), copy.length());
    }

    @Test
    public void privateFolderWithoutPluginReports1005() throws Exception {
        privatePlugin("notes.txt");
        assertEquals("failure 1005", fetch());
    }

    @Test
    public void copyThatFailsOnAFullDiskLeavesNoPluginForTheNextLookup() throws Exception {
        // The asset copy fetchPlugin makes into an empty folder, here onto a full disk.
        folder.mkdir();
        File copy = new File(folder, "ksc_plugin_v102.apk");
        // Writes to /dev/full fail for lack of space, so the copy below is made to fail partway
        // through.
        Files.createSymbolicLink(copy.toPath(), Paths.get("/dev/full"));
        Method copyAssets = KsyunFileUtils.class.getDeclaredMethod("copyAssetsFileToDest", Context.class,
                KsyunFileUtils.FileOperationListener.class);
        copyAssets.setAccessible(true);
        copyAssets.invoke(null, context, listener);
        assertEquals("failure 1004", result[0]);
        // The next fetch must give a v102 file of the asset's full length, so the broken entry
        // must not have been taken as a finished plugin.
        assertEquals(copy.getAbsolutePath(), fetch());
        assertEquals(context.getAssets().open("kscplugin/ksc_plugin_v102.apk").available(), copy.length());
    }
}
