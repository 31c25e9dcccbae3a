// Stand-in for the Toutiao SDK's download library (not the real SDK): a download model.
package com.ss.android.a.a.b;

public interface c {
    /** The download url. */
    String a();

    /** The app's package name. */
    String n();
}
