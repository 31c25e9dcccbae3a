// Stand-in for the Toutiao SDK's download library (not the real SDK): a download event callback.
package com.ss.android.a.a.b;

import android.content.Context;

import com.ss.android.socialbase.downloader.g.c;

import java.util.Map;

public interface b {
    void dispatchInfo(Context context, c info, Object extra, Map<Integer, d> listeners);

    void onQueryFinished(Object extra);
}
