// Stand-in for the Toutiao SDK's download library (not the real SDK): a notification config, only named by the callers.
package com.ss.android.socialbase.downloader.notification;

public interface c {
}
