// Stand-in for the Toutiao SDK's download library (not the real SDK): a download listener, only named by the callers.
package com.ss.android.socialbase.downloader.c;

public interface d {
}
