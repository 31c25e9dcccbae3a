/*
 * Declares one no-argument completion hook, onComplete, for callers to implement.
 */
package com.ss.android.downloadlib.defaults;

public interface Callback {
    void onComplete();
}
