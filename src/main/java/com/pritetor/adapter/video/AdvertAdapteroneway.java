/*
 * Adapts the Oneway rewarded video SDK to BaseVideoAdvert. onCreate starts the shared
 * OnewayInitializer and registers rewardedAdListener with OWRewardedAd, after which the SDK loads
 * on its own. The listener sets isLoaded on readiness and forwards load results to reloadCallback
 * and show events to adCallback. reloadVideoAdvert only swaps the load callback, and
 * showVideoAdvert swaps the show listener before showing, so each event goes to the callback from
 * the latest call.
 */
package com.pritetor.adapter.video;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import com.drateno.advert.callback.AdShowListener;
import com.drateno.advert.video.BaseVideoAdvert;
import com.drateno.advert.video.LoadCallback;
import com.drateno.sdk.core.Logger;
import com.pritetor.oneway.OnewayConfig;
import com.pritetor.oneway.OnewayInitializer;

import mobi.oneway.sdk.OWRewardedAd;
import mobi.oneway.sdk.OWRewardedAdListener;
import mobi.oneway.sdk.OnewayAdCloseType;
import mobi.oneway.sdk.OnewaySdkError;

public class AdvertAdapteroneway extends BaseVideoAdvert{

    /**
     * Set in onAdReady and cleared after each show attempt, except when the publish id check
     * returns early.
     */
    boolean isLoaded;
    AdShowListener adCallback;
    LoadCallback reloadCallback;
    private OWRewardedAdListener rewardedAdListener = new OWRewardedAdListener() {
        @Override
        public void onAdReady() {
            isLoaded = true;
            Logger.logDebug("AdvertAdapterOnyway.onAdReady");
            if(reloadCallback != null) {
                // Code 1 reports a successful load through onSucceed; a load error in onSdkError
                // uses code 2 on the same method.
                reloadCallback.onSucceed(1,getAdvertCode());
            }
        }

        @Override
        public void onAdShow(String adId) {
            Logger.logDebug("AdvertAdapterOnyway.onAdShow");
            if(adCallback != null) {
                // Show event code 4; clicks are not forwarded by this adapter.
                adCallback.onShowEvent(4,getAdvertCode());
            }
        }


        @Override
        public void onAdClick(String adId) {
            // 广告点击
        }

        @Override
        public void onAdClose(String adId, OnewayAdCloseType closeType) {
            // 广告关闭
            Logger.logDebug("AdvertAdapterOnyway.onAdFinish : " + adId);
            if (adCallback!=null)
            {
                // Only a completed video sends 5 before the close event 0; a skipped one sends
                // only 0.
                if (closeType == OnewayAdCloseType.COMPLETED)
                    adCallback.onShowEvent(5,getAdvertCode());
                adCallback.onShowEvent(0,getAdvertCode());
            }
        }

        @Override
        public void onAdFinish(String adId, OnewayAdCloseType closeType) {
            // 广告结束
        }

        // A show error goes to the show listener, any other error to the load callback as a
        // failed load (2). isLoaded keeps its value.
        @Override
        public void onSdkError(OnewaySdkError error, String adId) {
            // 广告异常
            Logger.logInfo("AdvertAdapterOnyway.onSdkError : " + adId);
            if (error == OnewaySdkError.SHOW_ERROR) {
                if (adCallback != null) {
                    adCallback.onShowFailed(0,String.valueOf(error),getAdvertCode());
                }
            } else if (reloadCallback != null) {
                reloadCallback.onSucceed(2,getAdvertCode());
            }
        }
    };

    @Override
    public void showVideoAdvert(Activity activity, AdShowListener callback) {
        this.adCallback = callback;
        // An empty OnewayConfig.publishId fails with code 2 and returns before isLoaded is
        // cleared, so a ready ad stays marked loaded.
        if(TextUtils.isEmpty(OnewayConfig.publishId)) {
            Logger.logError("AdvertAdapterOneway, video PUBLISH_ID is null");
            callback.onShowFailed(2,"未获取到PUBLISH_ID",getAdvertCode());
            return;
        }
        // Both this adapter's flag and OWRewardedAd.isReady() must be true for the ad to play.
        if(isLoaded && OWRewardedAd.isReady())
            OWRewardedAd.show(activity);
        else {
            callback.onShowFailed(2,"未成功预加载",getAdvertCode());
        }
        // Cleared after a show or a not-preloaded failure, until the next onAdReady sets it again.
        isLoaded = false;
    }

    @Override
    public void reloadVideoAdvert(Activity activity, LoadCallback callback) {
        // No load is started here; loading follows OWRewardedAd.init, and this only picks which
        // callback hears the next onAdReady or load error.
        this.reloadCallback = callback;
    }

    @Override
    public boolean videoAdvertIsLoaded(Activity activity) {
        return isLoaded;
    }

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
        // Registers the listener; if onCreate never runs, isLoaded never becomes true and each
        // show with a publish id fails with code 2.
        OWRewardedAd.init(rewardedAdListener);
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

}
