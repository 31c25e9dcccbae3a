/*
 * Passes the reason extra of the system close-dialogs broadcast to every listener in a static
 * weak-keyed map. register creates one receiver and registers it on the application context for
 * ACTION_CLOSE_SYSTEM_DIALOGS. addListener and onReceive share one lock, so entries can be added
 * safely while broadcasts arrive. A listener stays only while its key object is strongly reachable
 * elsewhere, because WeakHashMap drops entries whose key has been collected.
 */
package com.bytedance.sdk.openadsdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.bytedance.sdk.openadsdk.g.o;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public class HomeWatcherReceiver extends BroadcastReceiver {

    private static final Object lock = new Object();
    private static final WeakHashMap<Object, HomeWatcherListener> listeners = new WeakHashMap<>();
    /**
     * register checks this reference to decide whether a new receiver must be created and
     * registered.
     */
    private static WeakReference<HomeWatcherReceiver> instance = null;


    public HomeWatcherReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        o.b("HomeReceiver", "onReceive: action: " + action);
        // android.intent.action.CLOSE_SYSTEM_DIALOGS
        if (action != null && action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
            String reason = intent.getStringExtra("reason");
            o.b("HomeReceiver", "reason: " + reason);

            // Iterating under the lock that addListener also takes means a concurrent put cannot
            // change the map mid-loop. A null reason extra is passed on as is.
            synchronized (lock) {
                if (!listeners.isEmpty()) {
                    for (HomeWatcherListener listener : listeners.values()) {
                        if (listener != null) {
                            listener.onReason(reason);
                        }
                    }
                }
            }
        }
    }


    /**
     * Adds a listener, kept while its key object is strongly reachable.
     */
    public static void addListener(Object key, HomeWatcherListener listener) {
        synchronized (lock) {
            // A second put with an equal key replaces that key's earlier listener.
            listeners.put(key, listener);
        }
    }

    /**
     * 开启广播
     */
    public static void register(Context context) {
        if (context == null) {
            return;
        }
        o.b("HomeReceiver", "registerHomeKeyReceiver");
        // A second call while the previous receiver is still referenced does nothing, so the
        // broadcast is not registered twice through this path.
        if (instance == null || instance.get() == null){
            instance = new WeakReference<>(new HomeWatcherReceiver());
            if (instance.get() != null) {
                IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
                context.getApplicationContext().registerReceiver(instance.get(), filter);
            }
        }
    }
}
