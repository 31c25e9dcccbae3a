// Stand-in for the Toutiao SDK's download library (not the real SDK): network quality, in rising order.
package com.ss.android.socialbase.downloader.h;

public enum i {
    POOR, MODERATE, GOOD, EXCELLENT
}
