/*
 * Callback that receives the reason extra of a close-system-dialogs broadcast.
 */
package com.bytedance.sdk.openadsdk.receiver;

public interface HomeWatcherListener {
    void onReason(String reason);
}
