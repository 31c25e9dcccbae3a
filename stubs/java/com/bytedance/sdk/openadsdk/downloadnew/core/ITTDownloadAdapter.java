// Stand-in for the Toutiao SDK's download adapter (not the real SDK).
package com.bytedance.sdk.openadsdk.downloadnew.core;

public interface ITTDownloadAdapter {
    void addOnEventLogHandler(int key, ITTDownloadAdapter$OnEventLogHandler handler);

    void onResume();

    void onPause();

    void onDestroy();
}
