// Stand-in for the Oneway SDK's ad settings handed to the page (not the real SDK): the publish id, the show
// timeout from SdkSettings, and fixed retry and cache counts.
package mobi.oneway.sdk.core;

public class AdConfig {

    public String getAdId() {
        return AppContext.getAppId();
    }

    public int getTimeout() {
        return SdkSettings.showTimeout;
    }

    public int getRetryCount() {
        return 3;
    }

    public int getCacheSize() {
        return 2;
    }
}
