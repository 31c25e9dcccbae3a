/*
 * Checks two broadcast receivers against Robolectric's shadow application. HomeWatcherReceiver
 * must register only once however often register is called, and must pass on only
 * close-system-dialogs reasons. InstallReceiver must react only to its own package's install and
 * then unregister itself.
 */
package com.bytedance.sdk.openadsdk.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private boolean registered(Object receiver) {
        // Matches by identity, since the shadow keeps the receiver instances it was given.
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            if (wrapper.getBroadcastReceiver() == receiver) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void homeWatcherForwardsTheCloseDialogsReason() {
        final List<String> reasons = new ArrayList<>();
        Object key = new Object();
        HomeWatcherReceiver.addListener(key, reasons::add);
        HomeWatcherReceiver.register(app);
        // The second register call must not add another receiver, so the count stays 1.
        HomeWatcherReceiver.register(app);
        assertEquals(1, shadowOf(app).getRegisteredReceivers().size());

        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        // This screen-off broadcast also carries a reason extra, so only its action keeps it from
        // reaching the listener.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF).putExtra("reason", "other"));
        // Broadcasts are delivered on the main looper, so the looper is idled before the reasons
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, reasons.size());
        assertEquals("homekey", reasons.get(0));
    }

    @Test
    public void installReceiverNoticesItsPackageThenUnregisters() {
        InstallReceiver receiver = new InstallReceiver();
        receiver.packageName = "com.example.game";
        final int[] installed = {0};
        receiver.listener = () -> installed[0]++;
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addDataScheme("package");
        // Registering first lets the test see the receiver unregister itself; onReceive is then
        // called directly rather than through a broadcast.
        app.registerReceiver(receiver, filter);

        // The package name is taken from after "package:" in the data URI; another package must
        // neither count nor unregister.
        receiver.onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.other")));
        assertEquals(0, installed[0]);
        assertTrue(registered(receiver));

        receiver.onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game")));
        assertEquals(1, installed[0]);
        assertFalse(registered(receiver));
    }
}
