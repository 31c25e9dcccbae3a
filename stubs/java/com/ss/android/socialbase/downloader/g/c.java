// Stand-in for the Toutiao SDK's download library (not the real SDK): the app downloader's view of a stored download.
package com.ss.android.socialbase.downloader.g;

public class c {
    private final int id;
    private int status;

    c(int id) {
        this.id = id;
    }

    /** The download id; 0 when none was given. */
    public int d() {
        return id;
    }

    public int m() {
        return status;
    }

    public void a(int status) {
        this.status = status;
    }
}
