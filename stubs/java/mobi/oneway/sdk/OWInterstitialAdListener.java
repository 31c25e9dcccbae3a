// Stand-in for the Oneway SDK's interstitial ad listener (not the real SDK).
package mobi.oneway.sdk;

public interface OWInterstitialAdListener {
    void onAdReady();

    void onAdShow(String adId);

    void onAdClick(String adId);

    void onAdClose(String adId, OnewayAdCloseType closeType);

    void onAdFinish(String adId, OnewayAdCloseType closeType);

    void onSdkError(OnewaySdkError error, String adId);
}
