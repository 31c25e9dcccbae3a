// Stand-in for okdownload's breakpoint info as the Oneway SDK calls it (not the real library): bytes done (g)
// and total length (f), -1 while unknown.
package com.liulishuo.okdownload.core.breakpoint;

public class a {

    public volatile long offset;
    public volatile long length = -1;

    public long g() {
        return offset;
    }

    public long f() {
        return length;
    }
}
