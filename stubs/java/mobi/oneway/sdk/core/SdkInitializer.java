// Stand-in for the Oneway SDK's initializer (not the real SDK): start marks the SDK started, after which its
// ads make themselves ready.
package mobi.oneway.sdk.core;

public class SdkInitializer {

    private static boolean started;

    public static void start() {
        started = true;
    }

    public static boolean isStarted() {
        return started;
    }
}
