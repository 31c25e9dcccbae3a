// Stand-in for the Oneway SDK's rewarded ad listener (not the real SDK).
package mobi.oneway.sdk;

public interface OWRewardedAdListener {
    void onAdReady();

    void onAdShow(String adId);

    void onAdClick(String adId);

    void onAdClose(String adId, OnewayAdCloseType closeType);

    void onAdFinish(String adId, OnewayAdCloseType closeType);

    void onSdkError(OnewaySdkError error, String adId);
}
