/*
 * Receives interstitial show events; unlike the other events, a show failure carries only a code
 * and message, with no slot id.
 */
package com.melsatix.ad.sdk;

public interface InterstitialAdListener {
    void onInterstitialAdShowSuccess(String adSlotId);

    void onInterstitialAdShowFailed(int errorCode, String errorMsg);

    void onInterstitialAdShowEnd(String adSlotId);

    void onInterstitialAdClicked(String adSlotId);
}
