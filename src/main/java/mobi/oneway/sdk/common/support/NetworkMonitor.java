/*
 * Reports the current network type and fans out connectivity changes to registered listeners. A
 * broadcast receiver is registered while at least one listener exists and unregistered when the
 * set becomes empty. ConnectivityReceiver calls back into notifyConnected or notifyDisconnected.
 * Listener state is static and shared across the process.
 */
package mobi.oneway.sdk.common.support;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.HashSet;

public class NetworkMonitor extends ContextHolder {

    /**
     * A HashSet, so adding the same listener twice registers it once.
     */
    private static final HashSet<ConnectivityListener> listeners = new HashSet<>();
    private static ConnectivityReceiver receiver;

    public static boolean isConnected() {
        return getNetworkType() != NetworkType.none;
    }

    /**
     * Returns none when the service is missing or there is no connected active network.
     */
    public static NetworkType getNetworkType() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return NetworkType.none;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isConnected()) {
            return NetworkType.none;
        }

        if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetworkType.wifi;
        }

        // Any connected type other than Wi-Fi, such as Ethernet, is reported as mobile.
        return NetworkType.mobile;
    }

    public static void addListener(ConnectivityListener listener) {
        listeners.add(listener);
        updateReceiver();
    }

    public static void removeListener(ConnectivityListener listener) {
        listeners.remove(listener);
        updateReceiver();
    }

    /**
     * Called after each add or remove, so the receiver's lifetime follows whether the listener set
     * is empty.
     */
    private static void updateReceiver() {
        if (!listeners.isEmpty()) {
            registerReceiver0();
        } else {
            unregisterReceiver0();
        }
    }

    /**
     * Guarded by the null check so repeated adds do not register a second receiver.
     */
    private static void registerReceiver0() {
        if (receiver != null) {
            return;
        }

        receiver = new ConnectivityReceiver();
        getContext().registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private static void unregisterReceiver0() {
        if (receiver == null) {
            return;
        }
        getContext().unregisterReceiver(receiver);
        // Cleared so that a later add can register a fresh receiver.
        receiver = null;
    }

    /**
     * Every listener receives the new type, including DisconnectListeners.
     */
    static void notifyConnected(NetworkType activeNetwork) {
        SdkLog.info("Oneway Sdk connectivity change: onConnected.");

        for (ConnectivityListener item : listeners) {
            item.onConnectivityChanged(activeNetwork);
        }
    }

    /**
     * Only DisconnectListeners are told; plain ConnectivityListeners receive nothing on
     * disconnect.
     */
    static void notifyDisconnected() {
        SdkLog.info("Oneway Sdk connectivity change: onDisconnected.");

        for (ConnectivityListener item : listeners) {
            if (item instanceof DisconnectListener) {
                ((DisconnectListener) item).onDisconnected();
            }
        }
    }

}
