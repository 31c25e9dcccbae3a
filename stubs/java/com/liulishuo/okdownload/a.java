// Stand-in for the Toutiao SDK's bundled okdownload (not the real library): a download task, built by b.a().
package com.liulishuo.okdownload;

import android.net.Uri;

import java.util.List;
import java.util.Map;

public class a {
    public a(String url, Uri uri, int priority, int readBufferSize, int flushBufferSize, int syncBufferSize,
             int syncBufferIntervalMillis, boolean autoCallbackToUIThread, int minIntervalMillis,
             Map<String, List<String>> headers, String filename, boolean passIfAlreadyCompleted,
             boolean wifiRequired, Boolean filenameFromResponse, Integer connectionCount, Boolean preAllocateLength) {
    }
}
