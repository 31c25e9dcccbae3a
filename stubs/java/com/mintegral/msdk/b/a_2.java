// Stand-in for the Mintegral SDK's app setting (not the real SDK): the switches the SDK's server sets for an app.
package com.mintegral.msdk.b;

public final class a_2 {
    private final int reportInstalls = 1;

    /** 1 when newly installed apps are to be reported. */
    public int t() {
        return reportInstalls;
    }
}
