// Stand-in for the Toutiao SDK's download event log hook (not the real SDK).
package com.bytedance.sdk.openadsdk.downloadnew.core;

import com.bytedance.sdk.openadsdk.core.e.i;

public interface ITTDownloadAdapter$OnEventLogHandler {
    /** False when the handler logged the event itself. */
    boolean onEventLog(int source, i model, String tag, String label, Object extra);
}
