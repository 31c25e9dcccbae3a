// Stand-in for the Toutiao SDK's download library (not the real SDK): a network detector, only named by the callers.
package com.ss.android.socialbase.downloader.e;

public interface a {
}
