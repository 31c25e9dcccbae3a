/*
 * Sends connectivity broadcasts with a staged active network and records what NetworkMonitor tells
 * two kinds of listener. A plain ConnectivityListener hears only connected types. A
 * DisconnectListener also hears onDisconnected for a disconnected or missing network. After the
 * last broadcast, isConnected must be false.
 */
package mobi.oneway.sdk.common.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

import mobi.oneway.sdk.OnewaySdk;

@RunWith(RobolectricTestRunner.class)
public class NetworkMonitorTest {

    /**
     * Events heard by the disconnect-aware listener, which gets both kinds of call.
     */
    private final List<Object> heard = new ArrayList<>();
    private final List<Object> heardPlain = new ArrayList<>();

    @Test
    public void receiverTellsListenersTheNetworkAtDelivery() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // configure runs first, so the SDK has the activity before any listener is added.
        OnewaySdk.configure(activity, "pub");
        Context context = activity.getApplicationContext();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkMonitor.addListener(new DisconnectListener() {
            public void onDisconnected() {
                heard.add("down");
            }

            public void onConnectivityChanged(NetworkType type) {
                heard.add(type);
            }
        });
        NetworkMonitor.addListener(new ConnectivityListener() {
            public void onConnectivityChanged(NetworkType type) {
                heardPlain.add(type);
            }
        });

        deliver(context, manager, NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI);
        deliver(context, manager, NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_ETHERNET);
        deliver(context, manager, NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI);
        // A null active network is the fourth case: the disconnect listener hears down again and
        // the plain listener hears nothing.
        shadowOf(manager).setActiveNetworkInfo(null);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();

        // Ethernet is heard as mobile, and both disconnected cases produce onDisconnected instead
        // of a type.
        assertEquals(List.of(NetworkType.wifi, NetworkType.mobile, "down", "down"), heard);
        assertEquals(List.of(NetworkType.wifi, NetworkType.mobile), heardPlain);
        assertFalse(NetworkMonitor.isConnected());
    }

    /**
     * Stages one network state and broadcasts it. Idling the main looper runs the receiver, so its
     * calls land before the next state is staged.
     */
    private void deliver(Context context, ConnectivityManager manager, NetworkInfo.DetailedState state, int type) {
        // The last argument is isConnected, so only the CONNECTED state is reported as connected.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(state, type, 0, true,
                state == NetworkInfo.DetailedState.CONNECTED));
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
    }
}
