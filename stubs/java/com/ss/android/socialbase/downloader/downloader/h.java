// Stand-in for the Toutiao SDK's download library (not the real SDK): a downloader component type, only named by the callers.
package com.ss.android.socialbase.downloader.downloader;

public interface h {
}
