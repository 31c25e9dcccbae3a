/*
 * Callback that InstallReceiver invokes when a PACKAGE_ADDED broadcast matches its package name.
 */
package com.bytedance.sdk.openadsdk.receiver;

public interface InstallListener {
    void onInstalled();
}
