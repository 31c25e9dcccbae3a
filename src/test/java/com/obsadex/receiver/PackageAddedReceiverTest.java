/*
 * Feeds ACTION_PACKAGE_ADDED intents to the PackageAddedReceiver constructor and drains the main
 * looper. It then checks the lines logged under AppReport together with what the p.a(i.a(context))
 * store holds. setUp initialises SdkController with an app id that System.nanoTime makes unique
 * for every test.
 */
package com.obsadex.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.mintegral.msdk.b.b;
import com.mintegral.msdk.base.b.i;
import com.mintegral.msdk.base.b.p;
import com.mintegral.msdk.base.controller.SdkController;
import com.mintegral.msdk.base.controller.a;
import com.mintegral.msdk.base.entity.k;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PackageAddedReceiverTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        SdkController.getInstance().init(context, "app-" + System.nanoTime(), "key");
    }

    private static Intent added(String pkg) {
        // A null package gives an intent with no data URI; the test below expects no report for
        // it.
        return new Intent(Intent.ACTION_PACKAGE_ADDED, pkg == null ? null : Uri.parse("package:" + pkg));
    }

    private static String reports() {
        StringBuilder all = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppReport")) {
            all.append(item.msg).append('\n');
        }
        return all.toString();
    }

    @Test
    public void newPackageIsStoredReportedAndSettingPreloaded() {
        new PackageAddedReceiver(added("com.example.game"));
        shadowOf(Looper.getMainLooper()).idle();

        // A package with no stored record is reported with status 0.
        assertEquals("type=2 status=0 packages=[com.example.game]\n", reports());
        k stored = p.a(i.a(context)).a("com.example.game");
        assertEquals(3, stored.b());
        assertNotNull(b.a().b(a.d().k()));
    }

    @Test
    public void statusFollowsTheAgeOfTheStoredRecord() {
        // day is 86,400,000 ms. A record stored 3 days ago is reported with status 1, and one
        // stored 8 days ago with status 0.
        long day = 24 * 3600 * 1000L;
        store("com.three.days", System.currentTimeMillis() - 3 * day);
        store("com.eight.days", System.currentTimeMillis() - 8 * day);
        new PackageAddedReceiver(added("com.three.days"));
        new PackageAddedReceiver(added("com.eight.days"));
        new PackageAddedReceiver(added(null));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("type=2 status=1 packages=[com.three.days]\n"
                + "type=2 status=0 packages=[com.eight.days]\n", reports());
    }

    /**
     * Overload resolution picks a(String), a(int) and a(long) from the argument types, so the
     * literal 3 and the long time reach different methods.
     */
    private void store(String pkg, long time) {
        k record = new k();
        record.a(pkg);
        record.a(3);
        record.a(time);
        p.a(i.a(context)).a(record);
    }
}
