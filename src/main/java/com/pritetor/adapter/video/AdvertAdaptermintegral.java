/*
 * Adapts a Mintegral rewarded video to BaseVideoAdvert. onCreate starts the shared
 * MintegralAdManager and reads the unit id and reward id from the video ad config into
 * MintegralConfig. It then builds an MTGRewardVideoHandler whose listener forwards load results to
 * reloadCallback and show events to videoCallback. reloadVideoAdvert stores its callback and asks
 * the handler to load, and showVideoAdvert stores its listener and plays the ad with the
 * configured reward id. Both callback fields are replaced on every call, so events reach the most
 * recent caller.
 */
package com.pritetor.adapter.video;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import com.mintegral.msdk.out.MTGRewardVideoHandler;
import com.mintegral.msdk.out.RewardVideoListener;
import com.drateno.advert.callback.AdShowListener;
import com.drateno.advert.config.AdConfigReader;
import com.drateno.advert.config.AdType;
import com.drateno.advert.video.BaseVideoAdvert;
import com.drateno.advert.video.LoadCallback;
import com.drateno.sdk.core.Logger;
import com.pritetor.mintegral.MintegralAdManager;
import com.pritetor.mintegral.MintegralConfig;

public class AdvertAdaptermintegral extends BaseVideoAdvert {

    private String mRewardUnitId = "YOUR_REWARD_UNIT_ID";
    private String mRewardId = "YOUR_REWARD_ID";
    private MTGRewardVideoHandler mMvRewardVideoHandler;
    private String appId  = "YOUR_MINTEGRAL_APP_ID";
    private String appKey = "YOUR_MINTEGRAL_APP_KEY";

    AdShowListener videoCallback;
    LoadCallback reloadCallback;

    /**
     * Set by onVideoLoadSuccess and cleared after every show attempt; a failed load leaves it
     * unchanged.
     */
    boolean isloded = false;

    @Override
    public void showVideoAdvert(Activity activity, AdShowListener callback) {
        this.videoCallback = callback;
        Logger.logDebug("Mobvista  showVideoAdvert");
        // Readiness comes from the handler's own isReady(), not from isloded; if onCreate left the
        // handler null, the show fails here with code 0.
        if (mMvRewardVideoHandler != null && mMvRewardVideoHandler.isReady())
            mMvRewardVideoHandler.show(MintegralConfig.rewardId);
        else {
            callback.onShowFailed(0,"未成功预加载",getAdvertCode());
        }
        // Cleared even when nothing was shown, so videoAdvertIsLoaded reports false until the next
        // load succeeds.
        isloded = false;
    }

    @Override
    public void reloadVideoAdvert(final Activity activity, LoadCallback callback) {
        reloadCallback = callback;
        Logger.logDebug("Mobvista   reloadVideoAdvert");
        // Without a handler no load is started and the stored callback hears a failure (2).
        if (mMvRewardVideoHandler != null) {
            // The result arrives later in onVideoLoadSuccess or onVideoLoadFail, which report to
            // the reloadCallback stored above.
            mMvRewardVideoHandler.load();
        } else if (reloadCallback != null) {
            reloadCallback.onSucceed(2,getAdvertCode());
        }
    }

    @Override
    public boolean videoAdvertIsLoaded(Activity activity) {
        // Reports whether a load succeeded since the previous show attempt, not the handler's
        // isReady().
        return isloded;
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
    public void onCreate(Activity activity) {
        MintegralAdManager.getInstance().initSdk(activity);
        // The ids go into static fields of MintegralConfig rather than into this instance, and
        // showVideoAdvert reads rewardId back from there.
        MintegralConfig.rewardUnitId = AdConfigReader.getConfigValue(AdType.Platform_VideoAd, "mintegral", "ad_mintegral_rewardUnitId");
        MintegralConfig.rewardId = AdConfigReader.getConfigValue(AdType.Platform_VideoAd, "mintegral", "ad_mintegral_rewardId");
        // If either id is missing the handler stays null, so until onCreate runs again with both
        // ids each reload reports code 2 and each show fails with code 0.
        if(TextUtils.isEmpty(MintegralConfig.rewardUnitId) || TextUtils.isEmpty(MintegralConfig.rewardId)) {
            Logger.logError("Mobvista  RewardUnitId未获取到");
            return;
        }
        mMvRewardVideoHandler = new MTGRewardVideoHandler(activity, MintegralConfig.rewardUnitId);
        mMvRewardVideoHandler.setRewardVideoListener(new RewardVideoListener() {
            @Override
            public void onVideoLoadSuccess(String placementId) {
                Logger.logDebug("Mobvista  onVideoLoadSuccess");
                // Load results both use onSucceed: code 1 for success here and code 2 for failure
                // below.
                isloded = true;
                if(reloadCallback != null) {
                    reloadCallback.onSucceed(1,getAdvertCode());
                }
            }

            @Override
            public void onVideoLoadFail(String errorMsg) {
                Logger.logDebug("Mobvista  onVideoLoadFail");
                if(reloadCallback != null) {
                    reloadCallback.onSucceed(2,getAdvertCode());
                }
            }

            @Override
            public void onShowFail(String errorMsg) {
                Logger.logDebug("Mobvista  onShowFail="+errorMsg);
                if (videoCallback!=null)
                {
                    // Show failures pass the SDK's own message with code 0.
                    videoCallback.onShowFailed(0,errorMsg,getAdvertCode());
                }
            }

            @Override
            public void onAdShow() {
                Logger.logDebug("Mobvista  onAdShow");
                if (videoCallback!=null)
                {
                    // Show event codes are 4 on show, 2 on click and 0 on close.
                    videoCallback.onShowEvent(4,getAdvertCode());
                }
            }

            @Override
            public void onAdClose(boolean isCompleteView, String rewardName, float rewardAmount) {
                Logger.logDebug("Mobvista  reward info "
                        +":RewardName:  "+ rewardName
                        +"  RewardAmout: "+ rewardAmount
                        +"  isCompleteView:   "+ isCompleteView);

                // A fully watched video sends reward code 5 before close code 0; otherwise only 0
                // is sent.
                if (isCompleteView)
                    if (videoCallback!=null)
                    {
                        videoCallback.onShowEvent(5,getAdvertCode());
                    }
                if (videoCallback!=null)
                {
                    videoCallback.onShowEvent(0,getAdvertCode());
                }
            }

            @Override
            public void onVideoAdClicked(String placementId) {
                Logger.logDebug("Mobvista  onVideoAdClicked");
                if (videoCallback!=null)
                {
                    videoCallback.onShowEvent(2,getAdvertCode());
                }
            }
        });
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
