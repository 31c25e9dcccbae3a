// Stand-in for the Toutiao SDK's download library (not the real SDK): a download status listener.
package com.ss.android.a.a.b;

public interface d {
    /** The download is idle again. */
    void a();
}
