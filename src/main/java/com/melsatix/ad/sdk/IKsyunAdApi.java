/*
 * Declares every call a host makes into the ad SDK. There are four init overloads that add an
 * optional channel id and config, plus loading, showing and availability checks keyed by slot id.
 * Listener setters are each paired with a remover. The rest covers activity lifecycle forwarding,
 * cache clearing, and factory methods that return splash and interstitial ad handles. Apart from
 * hasAd, getSdkVersion and the two handles, results come back through the listener interfaces in
 * this package rather than as return values.
 */
package com.melsatix.ad.sdk;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * The SDK's API, implemented by KsyunAdSdk and by the plugin's proxy it forwards to.
 */
public interface IKsyunAdApi {
    void init(Activity activity, String appId, IKsyunAdInitResultListener listener);

    void init(Activity activity, String appId, String channelId, IKsyunAdInitResultListener listener);

    void init(Activity activity, String appId, KsyunAdSdkConfig sdkConfig, IKsyunAdInitResultListener listener);

    void init(Activity activity, String appId, String channelId, KsyunAdSdkConfig sdkConfig, IKsyunAdInitResultListener listener);

    void showAd(Activity activity, String adSlotId);

    void loadAd(String adSlotId, IKsyunAdLoadListener listener);

    void loadAd(IKsyunAdLoadListener listener);

    boolean hasAd(String adSlotId);

    void setRewardVideoAdListener(IKsyunRewardVideoAdListener listener);

    void setAdListener(IKsyunAdListener listener);

    void removeAdListener();

    void removeRewardVideoAdListener();

    void removeAllListener();

    String getSdkVersion();

    void clearCache();

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onDestroy(Activity activity);

    void setAutoCachedAdSlot(String adSlotId);

    SplashAd initSplashAd(Activity activity, ViewGroup container, String adSlotId, int timeout, boolean supportDeepLink, SplashAdListener splashAdListener);

    void setSplashAdListener(SplashAdListener splashAdListener);

    void removeSplashAdListener();

    InterstitialAd initInterstitialAd(Activity activity, String adSlotId, boolean supportDeepLink, InterstitialAdListener interstitialAdListener);

    void setInterstitialAdListener(InterstitialAdListener interstitialAdListener);

    void removeInterstitialAdListener();
}
