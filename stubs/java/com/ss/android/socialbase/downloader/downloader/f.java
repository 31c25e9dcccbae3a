// Stand-in for the Toutiao SDK's download library (not the real SDK): which downloads the app downloader follows, with their flag.
package com.ss.android.socialbase.downloader.downloader;

import android.content.Context;
import android.util.SparseIntArray;

import com.ss.android.socialbase.downloader.g.c;

public class f {
    private static final f INSTANCE = new f();
    private final SparseIntArray followed = new SparseIntArray();

    public static f a(Context context) {
        return INSTANCE;
    }

    /** True when the stored download is one this process does not follow. */
    public synchronized boolean a(c info) {
        return followed.indexOfKey(info.d()) < 0;
    }

    public synchronized void a(int id, int flag) {
        followed.put(id, flag);
    }

    public synchronized void h(int id) {
        followed.delete(id);
    }
}
