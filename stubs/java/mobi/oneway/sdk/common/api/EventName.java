// Stand-in for the Oneway SDK's event names reported to the page (not the real SDK).
package mobi.oneway.sdk.common.api;

public enum EventName {
    DOWNLOAD_APK_START, DOWNLOAD_APK_FINISH, DOWNLOAD_APK_ERROR
}
