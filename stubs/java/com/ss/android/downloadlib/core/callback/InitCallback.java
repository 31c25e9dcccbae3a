// Stand-in for the Toutiao SDK's download library (not the real SDK): told when the stored records are loaded.
package com.ss.android.downloadlib.core.callback;

public interface InitCallback {
    void onReady();
}
