/*
 * Receives connectivity broadcasts while NetworkMonitor has listeners, rereads the current network
 * type, and forwards either a disconnect or a connect notice to NetworkMonitor.
 */
package mobi.oneway.sdk.common.support;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ConnectivityReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkType activeNetwork = NetworkMonitor.getNetworkType();

        // The broadcast's own extras are ignored, and the type is always queried fresh.
        if (activeNetwork == NetworkType.none) {
            NetworkMonitor.notifyDisconnected();
        } else {
            NetworkMonitor.notifyConnected(activeNetwork);
        }
    }

}
