// Stand-in for the Toutiao SDK's download library (not the real SDK): chunk-count policy by network quality.
package com.ss.android.socialbase.downloader.downloader;

import com.ss.android.socialbase.downloader.h.i;

public interface g {
    int a(int value, i quality);
}
