// Stand-in for the Ksyun ad plugin's SDK proxy (not the real plugin): init reports the one
// rewarded video slot it serves, loads fill it, a shown ad reports show, completion, award and close.
package com.melsatix.ad.plugin;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.melsatix.ad.sdk.IKsyunAdApi;
import com.melsatix.ad.sdk.IKsyunAdInitResultListener;
import com.melsatix.ad.sdk.IKsyunAdListener;
import com.melsatix.ad.sdk.IKsyunAdLoadListener;
import com.melsatix.ad.sdk.IKsyunRewardVideoAdListener;
import com.melsatix.ad.sdk.InterstitialAd;
import com.melsatix.ad.sdk.InterstitialAdListener;
import com.melsatix.ad.sdk.KsyunAdSdkConfig;
import com.melsatix.ad.sdk.SplashAd;
import com.melsatix.ad.sdk.SplashAdListener;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class KsyunAdSdkProxy implements IKsyunAdApi {

    private static final String REWARD_SLOT = "ksyun-reward-video";
    private static final KsyunAdSdkProxy INSTANCE = new KsyunAdSdkProxy();

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Set<String> mLoaded = new HashSet<>();
    private String mAutoCachedSlot;
    private IKsyunAdListener mAdListener;
    private IKsyunRewardVideoAdListener mRewardListener;
    private SplashAdListener mSplashListener;
    private InterstitialAdListener mInterstitialListener;

    public static KsyunAdSdkProxy getInstance() {
        return INSTANCE;
    }

    @Override
    public void init(Activity activity, String appId, IKsyunAdInitResultListener listener) {
        init(activity, appId, "", new KsyunAdSdkConfig(), listener);
    }

    @Override
    public void init(Activity activity, String appId, String channelId, IKsyunAdInitResultListener listener) {
        init(activity, appId, channelId, new KsyunAdSdkConfig(), listener);
    }

    @Override
    public void init(Activity activity, String appId, KsyunAdSdkConfig sdkConfig, IKsyunAdInitResultListener listener) {
        init(activity, appId, "", sdkConfig, listener);
    }

    @Override
    public void init(Activity activity, String appId, String channelId, KsyunAdSdkConfig sdkConfig, final IKsyunAdInitResultListener listener) {
        final boolean ok = !TextUtils.isEmpty(appId);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    listener.onSuccess(Collections.singletonMap("KeyAdSlots", "[\"" + REWARD_SLOT + "\"]"));
                } else {
                    listener.onFailure(2000, "empty app id");
                }
            }
        });
    }

    @Override
    public void loadAd(final String adSlotId, final IKsyunAdLoadListener listener) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!REWARD_SLOT.equals(adSlotId)) {
                    listener.onAdInfoFailed(2001, "no ad for slot " + adSlotId);
                    return;
                }
                listener.onAdInfoSuccess();
                mLoaded.add(adSlotId);
                listener.onAdLoaded(adSlotId);
            }
        });
    }

    @Override
    public void loadAd(IKsyunAdLoadListener listener) {
        loadAd(REWARD_SLOT, listener);
    }

    @Override
    public boolean hasAd(String adSlotId) {
        return mLoaded.contains(adSlotId);
    }

    @Override
    public void showAd(Activity activity, final String adSlotId) {
        final boolean loaded = mLoaded.remove(adSlotId);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                IKsyunAdListener ad = mAdListener;
                IKsyunRewardVideoAdListener reward = mRewardListener;
                if (!loaded) {
                    if (ad != null) ad.onShowFailed(adSlotId, 2002, "no ad loaded for slot " + adSlotId);
                    return;
                }
                if (ad != null) ad.onShowSuccess(adSlotId);
                if (ad != null) ad.onADComplete(adSlotId);
                if (reward != null) reward.onAdAwardSuccess(adSlotId);
                if (ad != null) ad.onADClose(adSlotId);
                if (adSlotId.equals(mAutoCachedSlot)) mLoaded.add(adSlotId);
            }
        });
    }

    @Override
    public void setRewardVideoAdListener(IKsyunRewardVideoAdListener listener) {
        mRewardListener = listener;
    }

    @Override
    public void setAdListener(IKsyunAdListener listener) {
        mAdListener = listener;
    }

    @Override
    public void removeAdListener() {
        mAdListener = null;
    }

    @Override
    public void removeRewardVideoAdListener() {
        mRewardListener = null;
    }

    @Override
    public void removeAllListener() {
        mAdListener = null;
        mRewardListener = null;
        mSplashListener = null;
        mInterstitialListener = null;
    }

    @Override
    public String getSdkVersion() {
        return "1.0.2";
    }

    @Override
    public void clearCache() {
        mLoaded.clear();
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
    }

    @Override
    public void setAutoCachedAdSlot(String adSlotId) {
        mAutoCachedSlot = adSlotId;
    }

    /** A splash ad for a non-empty slot shows in the container and stays. */
    @Override
    public SplashAd initSplashAd(Activity activity, ViewGroup container, final String adSlotId, int timeout, boolean supportDeepLink, SplashAdListener splashAdListener) {
        final SplashAdListener listener = splashAdListener != null ? splashAdListener : mSplashListener;
        if (TextUtils.isEmpty(adSlotId)) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) listener.onSplashAdShowFailed(2001, adSlotId);
                }
            });
            return null;
        }
        container.addView(new View(activity));
        return new SplashAd() {
        };
    }

    @Override
    public void setSplashAdListener(SplashAdListener splashAdListener) {
        mSplashListener = splashAdListener;
    }

    @Override
    public void removeSplashAdListener() {
        mSplashListener = null;
    }

    /** An interstitial for a non-empty slot is shown at once: show, then end. */
    @Override
    public InterstitialAd initInterstitialAd(Activity activity, final String adSlotId, boolean supportDeepLink, InterstitialAdListener interstitialAdListener) {
        final InterstitialAdListener listener = interstitialAdListener != null ? interstitialAdListener : mInterstitialListener;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                if (TextUtils.isEmpty(adSlotId)) {
                    listener.onInterstitialAdShowFailed(2001, "empty ad slot id");
                    return;
                }
                listener.onInterstitialAdShowSuccess(adSlotId);
                listener.onInterstitialAdShowEnd(adSlotId);
            }
        });
        return TextUtils.isEmpty(adSlotId) ? null : new InterstitialAd() {
        };
    }

    @Override
    public void setInterstitialAdListener(InterstitialAdListener interstitialAdListener) {
        mInterstitialListener = interstitialAdListener;
    }

    @Override
    public void removeInterstitialAdListener() {
        mInterstitialListener = null;
    }
}
