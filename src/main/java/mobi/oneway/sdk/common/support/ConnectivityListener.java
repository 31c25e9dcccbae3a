/*
 * Callback that NetworkMonitor invokes with the new network type when a connection becomes
 * available.
 */
package mobi.oneway.sdk.common.support;

public interface ConnectivityListener {

    void onConnectivityChanged(NetworkType type);
}
