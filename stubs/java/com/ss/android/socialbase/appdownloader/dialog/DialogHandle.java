// Stand-in for the Toutiao SDK's download library (not the real SDK): a created dialog.
package com.ss.android.socialbase.appdownloader.dialog;

public interface DialogHandle {
    void show();

    boolean isShowing();
}
