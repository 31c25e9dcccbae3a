// Stand-in for the Oneway SDK's interstitial ad (not the real SDK): once the SDK is started and a listener is set it
// makes itself ready; a shown ad reports show and close, then gets ready again.
// Showing without a ready ad reports an error. Events go through the main looper.
package mobi.oneway.sdk;

import android.app.Activity;

import mobi.oneway.sdk.core.SdkInitializer;
import mobi.oneway.sdk.port.Unit;

public class OWInterstitialAd {

    private static final String AD_ID = "interstitial";
    private static OWInterstitialAdListener listener;
    private static boolean ready;

    public static void init(OWInterstitialAdListener adListener) {
        listener = adListener;
        load();
    }

    private static void load() {
        if (!SdkInitializer.isStarted()) {
            return;
        }
        OnewaySdk.post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                listener.onAdReady();
            }
        });
    }

    public static boolean isReady() {
        return ready;
    }

    public static void show(Activity activity) {
        if (!ready) {
            OnewaySdk.post(new Runnable() {
                @Override
                public void run() {
                    listener.onSdkError(OnewaySdkError.SHOW_ERROR, AD_ID);
                }
            });
            return;
        }
        ready = false;
        Unit.setActAdShow(activity);
        OnewaySdk.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow(AD_ID);
                Unit.setActAdShow(null);
                listener.onAdClose(AD_ID, OnewayAdCloseType.COMPLETED);
                load();
            }
        });
    }
}
