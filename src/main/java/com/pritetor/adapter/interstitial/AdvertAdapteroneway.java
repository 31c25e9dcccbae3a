/*
 * Adapts the Oneway interstitial SDK to InterstitialAdvertBase. onCreate starts the shared
 * OnewayInitializer and registers one listener with OWInterstitialAd. From then on the SDK loads
 * by itself, and the listener sets isLoaded and forwards ready, show, click, close and error
 * events. reloadInterstitialAdvert only stores the load callback, and showIntersititalAdvert
 * stores the show listener before it shows. Because both fields are replaced on each call, events
 * reach the callbacks from the most recent calls.
 */
package com.pritetor.adapter.interstitial;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.drateno.advert.callback.AdShowListener;
import com.drateno.advert.interstitial.InterstitialAdvertBase;
import com.drateno.advert.interstitial.LoadCallback;
import com.pritetor.oneway.OnewayInitializer;

import mobi.oneway.sdk.OWInterstitialAd;
import mobi.oneway.sdk.OWInterstitialAdListener;
import mobi.oneway.sdk.OnewayAdCloseType;
import mobi.oneway.sdk.OnewaySdkError;

public class AdvertAdapteroneway extends InterstitialAdvertBase{
    /**
     * Set by onAdReady and cleared after every show attempt; a show needs both this flag and
     * OWInterstitialAd.isReady() to be true.
     */
    boolean isLoaded;
    AdShowListener intersititalCallback;
    LoadCallback callback;
    /**
     * Registered once in onCreate; the handlers read the callback fields when an event fires, and
     * do nothing while the matching field is null.
     */
    private OWInterstitialAdListener interstitialAdListener = new OWInterstitialAdListener() {
        @Override
        public void onAdReady() {
            // Readiness reaches the load callback through its onError method with code 1, while a
            // load error in onSdkError below uses code 0.
            isLoaded = true;
            if(callback != null){
                callback.onError(1,getAdvertCode());
            }
        }

        @Override
        public void onAdShow(String adId) {
            if(intersititalCallback != null){
                // Show listener codes here are 4 on show, 2 on click and 0 on close, the same
                // codes the other adapters send.
                intersititalCallback.onShowEvent(4,getAdvertCode());
            }
        }

        @Override
        public void onAdClick(String adId) {
            if(intersititalCallback != null){
                intersititalCallback.onShowEvent(2,getAdvertCode());
            }
        }

        @Override
        public void onAdClose(String adId, OnewayAdCloseType closeType) {
            if(intersititalCallback != null){
                intersititalCallback.onShowEvent(0,getAdvertCode());
            }
        }

        @Override
        public void onAdFinish(String adId, OnewayAdCloseType closeType) {

        }

        // A show error goes to the show listener, any other error to the load callback as a
        // failed load (0).
        @Override
        public void onSdkError(OnewaySdkError error, String adId) {
            if (error == OnewaySdkError.SHOW_ERROR) {
                if (intersititalCallback != null) {
                    intersititalCallback.onShowFailed(0, String.valueOf(error), getAdvertCode());
                }
            } else if (callback != null) {
                callback.onError(0, getAdvertCode());
            }
        }
    };



    @Override
    public String getAdvertCode() {
        return "Oneway";
    }

    @Override
    public void validateAdsAdapter(Activity activity) {
        OnewayInitializer.getInstance().registerShowActivity(activity);
    }

    @Override
    public void onCreateApplication(Application application) {

    }

    @Override
    public void onCreate(Activity activity) {
        OnewayInitializer.getInstance().initSdk(activity);
        // Binds interstitialAdListener; until this runs isLoaded stays false, so every show
        // attempt fails with code 2.
        OWInterstitialAd.init(interstitialAdListener);
    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    public void onRestart(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }

    @Override
    public void showIntersititalAdvert(Activity activity, AdShowListener callback) {
        intersititalCallback = callback;
        // isLoaded comes from this adapter's listener while isReady() asks the SDK itself, so the
        // ad is shown only when both agree.
        if(isLoaded && OWInterstitialAd.isReady()) {
            OWInterstitialAd.show(activity);
        }
        else {
            // Fails with code 2 and a "not preloaded" message when either check is false.
            intersititalCallback.onShowFailed(2,"未成功预加载",getAdvertCode());
        }
        // Cleared whether or not a show happened, so interstitialAdvertIsLoaded returns false
        // until the SDK reports ready again.
        isLoaded = false;
    }

    @Override
    public void reloadInterstitialAdvert(Activity activity, LoadCallback callback) {
            // No load request is made here; loading follows OWInterstitialAd.init, and this only
            // decides which callback hears the next onAdReady or error.
            this.callback = callback;
    }

    @Override
    public boolean interstitialAdvertIsLoaded(Activity activity) {
        return isLoaded;
    }
}
