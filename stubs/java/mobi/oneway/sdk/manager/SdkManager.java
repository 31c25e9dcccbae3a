// Stand-in for the Oneway SDK's manager (not the real SDK): reset turns the SDK off until its page has loaded and
// initialized again.
package mobi.oneway.sdk.manager;

import mobi.oneway.sdk.bridge.CallbackRegistry;
import mobi.oneway.sdk.core.SdkSettings;

public class SdkManager {

    public static void reset() {
        SdkSettings.setEnabled(false);
        CallbackRegistry.getInstance().setLoaded(false);
        CallbackRegistry.getInstance().setInitialized(false);
    }
}
