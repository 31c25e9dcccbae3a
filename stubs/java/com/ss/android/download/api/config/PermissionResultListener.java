// Stand-in for the Toutiao SDK's download library (not the real SDK): the result of a permission check.
package com.ss.android.download.api.config;

public interface PermissionResultListener {
    void onGranted();

    void onDenied(String permission);
}
