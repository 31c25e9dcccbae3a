/*
 * Plays a Mintegral interstitial video for the framework's interstitial slot. onCreate starts the
 * SDK through MintegralAdManager and, when a unit id is configured, builds the video handler with
 * its listener. reloadInterstitialAdvert asks that handler to load, and the listener reports the
 * outcome to the LoadCallback as 1 or 0. showIntersititalAdvert plays the video only after a
 * successful load, and the listener forwards show, click, close and show-failure events to the
 * latest show listener.
 */
package com.pritetor.adapter.interstitial;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import com.mintegral.msdk.interstitialvideo.out.InterstitialVideoListenr;
import com.mintegral.msdk.interstitialvideo.out.MTGInterstitialVideoHandler;
import com.drateno.advert.callback.AdShowListener;
import com.drateno.advert.config.AdConfigReader;
import com.drateno.advert.config.AdType;
import com.drateno.advert.interstitial.InterstitialAdvertBase;
import com.drateno.advert.interstitial.LoadCallback;
import com.drateno.sdk.core.Logger;
import com.pritetor.mintegral.MintegralAdManager;

public class AdvertAdaptermintegral extends InterstitialAdvertBase {

    /**
     * Null until onCreate finds a unit id; reload and show both check it before use.
     */
    private MTGInterstitialVideoHandler mMtgInterstitalVideoHandler;
    /**
     * Replaced on every show attempt; the listener reads it when playback events arrive.
     */
    AdShowListener intersititalCallback;
    /**
     * Set by onVideoLoadSuccess and cleared on every show attempt and when onCreate builds a new
     * handler; a load failure leaves it as it was.
     */
    boolean isLoded = false;
    LoadCallback callback;

    @Override
    public void showIntersititalAdvert(Activity activity, AdShowListener intersititalCallback) {

        this.intersititalCallback = intersititalCallback;

        Logger.logInfo("Mobvista showIntersititalAdvert");
        // Playback starts only when the handler exists and the last load succeeded; otherwise
        // failure code 2 goes straight to the caller.
        if (mMtgInterstitalVideoHandler != null && isLoded) {
            mMtgInterstitalVideoHandler.show();
        } else {
            intersititalCallback.onShowFailed(2, "未成功预加载", getAdvertCode());
        }
        // Cleared after either branch, so one successful load serves one show and the next show
        // needs another reload.
        isLoded = false;
    }

    @Override
    public void reloadInterstitialAdvert(Activity activity, LoadCallback callback) {

        Logger.logInfo("Mobvista reloadInterstitialAdvert");
        this.callback = callback;
        // Without a unit id there is no handler, and the LoadCallback hears a failure (0).
        if (mMtgInterstitalVideoHandler != null) {
            // The result arrives later through onVideoLoadSuccess or onVideoLoadFail.
            mMtgInterstitalVideoHandler.load();
        } else if (callback != null) {
            callback.onError(0, getAdvertCode());
        }

    }

    @Override
    public boolean interstitialAdvertIsLoaded(Activity activity) {
        return isLoded;
    }


    @Override
    public void validateAdsAdapter(Activity activity) {
        MintegralAdManager.getInstance().registerComponents(activity);
    }

    @Override
    public String getAdvertCode() {
        return "mintegral";
    }

    @Override
    public void onCreateApplication(Application application) {

    }

    @Override
    public void onCreate(Activity currentActivity) {

        // The SDK is started before the unit id is read, even when that id turns out empty.
        MintegralAdManager.getInstance().initSdk(currentActivity);
        String interstitialUnitId = AdConfigReader
                .getConfigValue(AdType.Platform_InterstitialAd, "mintegral", "ad_mintegral_interstitialUnitId");
        if (TextUtils.isEmpty(interstitialUnitId)) {
            // With no id, a handler from an earlier onCreate is kept, so reloads keep using the
            // old unit.
            Logger.logError("Mobvista  RewardUnitId未获取到");
        } else {
            // Each onCreate builds a fresh handler, which replaces any earlier one along with its
            // listener, and nothing is loaded in it yet.
            isLoded = false;
            mMtgInterstitalVideoHandler = new MTGInterstitialVideoHandler(currentActivity, interstitialUnitId);
            mMtgInterstitalVideoHandler.setRewardVideoListener(new InterstitialVideoListenr() {


                @Override
                public void onVideoLoadSuccess(String unitId) {
                    Logger.logDebug("Mobvista  onVideoLoadSuccess");
                    // Set before the callback runs, so a caller checking
                    // interstitialAdvertIsLoaded from inside it already sees true.
                    isLoded = true;
                    if (callback != null) {
                        callback.onError(1, getAdvertCode());
                    }
                }

                @Override
                public void onVideoLoadFail(String errorMsg) {
                    // 视频加载失败
                    Logger.logDebug("Mobvista  onVideoLoadFail ： " + errorMsg);
                    // Sends the same code 0 that reloadInterstitialAdvert sends when no handler
                    // exists.
                    if (callback != null) {
                        callback.onError(0, getAdvertCode());
                    }

                }

                @Override
                public void onShowFail(String errorMsg) {
                    // 播放错误
                    Logger.logDebug("Mobvista  onShowFail=" + errorMsg);
                    if (intersititalCallback != null) {
                        // Playback failures reach the show listener as code 0 with the SDK's
                        // message; isLoded was already cleared when show was called.
                        intersititalCallback.onShowFailed(0, errorMsg, getAdvertCode());
                    }
                }

                @Override
                public void onAdShow() {
                    // 广告展示
                    Logger.logDebug("Mobvista  onAdShow");
                    if (intersititalCallback != null) {
                        intersititalCallback.onShowEvent(4, getAdvertCode());
                    }
                }

                @Override
                public void onAdClose(boolean isCompleteView) {
                    // 广告关闭
                    Logger.logDebug("Mobvista  onAdClose :" + isCompleteView);
                    if (intersititalCallback != null) {
                        // Sent as code 0 whether or not the video was watched to the end;
                        // isCompleteView is only logged.
                        intersititalCallback.onShowEvent(0, getAdvertCode());
                    }
                }

                @Override
                public void onVideoAdClicked(String unitId) {
                    // 视频点击
                    Logger.logDebug("Mobvista  onVideoAdClicked");
                    if (intersititalCallback != null) {
                        intersititalCallback.onShowEvent(2, getAdvertCode());
                    }
                }
            });
        }
    }

    @Override
    public void onStart(Activity currentActivity) {

    }

    @Override
    public void onResume(Activity currentActivity) {

    }

    @Override
    public void onPause(Activity currentActivity) {

    }

    public void onRestart(Activity currentActivity) {

    }

    @Override
    public void onStop(Activity currentActivity) {

    }

    @Override
    public void onDestroy(Activity currentActivity) {

    }

    public void onActivityResult(Activity currentActivity, int requestCode,
                                 int resultCode, Intent data) {

    }

    public void onNewIntent(Activity currentActivity, Intent intent) {

    }
}
