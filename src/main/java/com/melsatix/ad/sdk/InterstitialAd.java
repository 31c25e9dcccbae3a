package com.melsatix.ad.sdk;

/**
 * An interstitial ad created by the plugin.
 */
public interface InterstitialAd {
}
