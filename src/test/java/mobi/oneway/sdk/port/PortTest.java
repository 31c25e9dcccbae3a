/*
 * Robolectric tests of the static Kit and Intent methods against a real Activity: what they
 * return, which files they read, and which activities and dialogs they open, as seen through
 * Robolectric shadows. setUp builds the activity and configures OnewaySdk with "pub-9" before
 * every test, and several assertions expect that id back.
 */
package mobi.oneway.sdk.port;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.IntentFilter;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import mobi.oneway.sdk.OnewaySdk;
import mobi.oneway.sdk.common.support.FileUtil;
import mobi.oneway.sdk.core.AppContext;
import mobi.oneway.sdk.views.PopupDialog;

@RunWith(RobolectricTestRunner.class)
public class PortTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        OnewaySdk.configure(activity, "pub-9");
    }

    @Test
    public void kitHandsAdSettingsToPageAndHashesAndCiphers() {
        Kit.setShowTimeout(5000);
        Object[] args = Kit.loadComplete();
        // Slots 0 and 6 hold the publisher id, 3 and 4 hold the version as 213 and as "2.1.3", and
        // 7 holds the timeout set above.
        assertEquals(Arrays.asList("pub-9", 213, "2.1.3", "pub-9", 5000), Arrays.asList(args[0], args[3], args[4], args[6], args[7]));

        // em must give exactly this upper-case hex string for the arguments "ab" and "c".
        assertEquals("900150983CD24FB0D6963F7D28E17F72", Kit.em("ab", "c"));
        String key = "0123456789abcdef";
        String iv = "fedcba9876543210";
        // ea's output goes straight into da, so the round trip must restore the original text.
        assertEquals("secret", Kit.da(Kit.ea("secret", key, iv), key, iv));
        // Bad input yields the string "error" rather than an exception: a 5-character key here,
        // and non-Base64 text on the next line.
        assertEquals("error", Kit.ea("secret", "short", iv));
        assertEquals("error", Kit.da("not base64!", key, iv));
        // A missing file also comes back as text, one that names the exception.
        assertTrue(Kit.readFile("/no/such/file").contains("FileNotFoundException"));
    }

    @Test
    public void kitReadsFilesOfTheSdkFolderOnly() throws Exception {
        File inside = new File(FileUtil.getDir(activity, null, true), "OneWay.log");
        File outside = new File(activity.getFilesDir(), "notes.txt");
        Files.write(inside.toPath(), "log".getBytes());
        Files.write(outside.toPath(), "notes".getBytes());
        // Both files exist, yet only the one under FileUtil.getDir is read back; the one in
        // getFilesDir reads as not found.
        assertEquals("log", Kit.readFile(inside.getPath()));
        assertTrue(Kit.readFile(outside.getPath()).contains("FileNotFoundException"));
    }

    @Test
    public void intentLaunchesTheAppAskedForAndNoPageWithoutActivity() throws Exception {
        ComponentName main = new ComponentName("com.other", "com.other.Main");
        // A MAIN filter for com.other gives launchApp an activity to resolve and start.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(main, new IntentFilter("android.intent.action.MAIN"));
        Intent.setAppStorePackageName("com.game");
        assertTrue(Intent.launchApp("com.other", null, null));
        assertEquals(main, shadowOf(activity).getNextStartedActivity().getComponent());

        AppContext.init(null, "pub-9");
        // With the context cleared, launchWebView must return false; shown starts true so the
        // assertion proves that return, and join makes the thread's write visible here.
        final boolean[] shown = {true};
        Thread page = new Thread(() -> shown[0] = Intent.launchWebView("https://127.0.0.1/app"));
        page.start();
        page.join();
        assertFalse(shown[0]);
    }

    @Test
    public void intentOpensPagesAndSchemesFromGoodJsonOnly() throws Exception {
        assertTrue(Intent.launch(new JSONObject("{\"uri\":\"https://127.0.0.1/app\",\"appStoreId\":\"com.game\"}")));
        assertTrue(ShadowDialog.getLatestDialog() instanceof PopupDialog);
        assertEquals("com.game", Intent.getAppStorePackageName());
        // Resetting the shadow makes the null check below see only dialogs from the second call.
        ShadowDialog.reset();
        // Without appStoreId the same uri returns false and opens no dialog.
        assertFalse(Intent.launch(new JSONObject("{\"uri\":\"https://127.0.0.1/app\"}")));
        assertEquals(null, ShadowDialog.getLatestDialog());

        assertTrue(Intent.launchSchemes(new JSONArray("[\"game://open\"]")));
        assertEquals("game://open", shadowOf(activity).getNextStartedActivity().getDataString());
        // A non-string entry or an empty array returns false.
        assertFalse(Intent.launchSchemes(new JSONArray("[42]")));
        assertFalse(Intent.launchSchemes(new JSONArray("[]")));
    }

    @Test
    public void intentDownloadAsksFirstAndFailsWithoutUrl() throws Exception {
        // With only caseName the call returns true and first shows a confirm dialog whose message
        // holds that name.
        assertTrue(Intent.launchDownloader(new JSONObject("{\"caseName\":\"Game\"}")));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定下载 Game?", shadowOf(confirm).getMessage().toString());

        // Skipping the confirm step with no url in the JSON must make the call fail.
        assertFalse(Intent.launchDownloader(new JSONObject("{\"isNeedConfirm\":false}")));
    }
}
