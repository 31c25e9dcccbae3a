/*
 * Waits for a PACKAGE_ADDED broadcast naming the package in the public packageName field. On a
 * match it calls the public listener and unregisters itself from the context that delivered the
 * broadcast. The package is taken from the intent's data string after the "package:" prefix. A
 * match is either equality with that suffix or the whole data string ending with packageName.
 */
package com.bytedance.sdk.openadsdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.bytedance.sdk.openadsdk.g.t;

public class InstallReceiver extends BroadcastReceiver {

    public InstallListener listener;
    public String packageName;
    private Handler handler;

    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (t.a(action)) {
            return;
        }
        if (action.equals("android.intent.action.PACKAGE_ADDED")) {
            String data = intent.getDataString();
            // A shorter string cannot hold the prefix, and substring would fail on it.
            if (t.a(data) || data.length() < "package:".length()) {
                return;
            }
            // Any exception in matching or unregistering, such as unregistering a receiver that is
            // not registered, is swallowed.
            try {
                String downloadPackageName = data.substring("package:".length());
                if (!t.a(this.packageName) && (this.packageName.equals(downloadPackageName) || data.endsWith(this.packageName))) {
                    if (this.listener != null) {
                        this.listener.onInstalled();
                    }

                    if (this.handler != null) {
                        this.handler.removeCallbacksAndMessages(null);
                    }
                    context.unregisterReceiver(this);
                }
            } catch (Exception ignored) {

            }

        }
    }
}
