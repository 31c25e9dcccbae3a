// Stand-in for the Oneway SDK's settings (not the real SDK): what the page sets; AdConfig reads the show timeout.
package mobi.oneway.sdk.core;

public class SdkSettings {

    static boolean enabled;
    static int showTimeout = 30000;

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    public static void setShowTimeout(int timeout) {
        showTimeout = timeout;
    }
}
