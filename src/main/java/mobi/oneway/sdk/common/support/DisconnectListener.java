/*
 * Listener variant that NetworkMonitor also calls on disconnect; plain ConnectivityListeners get
 * no disconnect call.
 */
package mobi.oneway.sdk.common.support;

public interface DisconnectListener extends ConnectivityListener {
    void onDisconnected();
}
