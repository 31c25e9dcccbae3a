/*
 * Wraps a RewardVideoController flagged as interstitial, forwarding load, show, listener, mute and
 * cache-clearing calls to it. Construction configures the controller with the unit id. Every
 * public method first checks that the controller exists, so if creating it failed they all do
 * nothing.
 */
package com.mintegral.msdk.interstitialvideo.out;

import android.app.Activity;

import com.mintegral.msdk.base.utils.LogUtil;
import com.mintegral.msdk.reward.controller.RewardVideoController;

public class MTGInterstitialVideoHandler {

    private RewardVideoController videoController;

    public MTGInterstitialVideoHandler(Activity context, String unitId) {
        // The shared SDK context is set only when none exists yet, so an earlier context is kept
        // and a null activity is ignored.
        if (com.mintegral.msdk.base.controller.SdkController.getInstance().getContext() == null && context != null) {
            com.mintegral.msdk.base.controller.SdkController.getInstance().setContext(context);
        }
        initController(unitId);
    }

    public MTGInterstitialVideoHandler(String unitId) {
        initController(unitId);
    }

    private void initController(String unitId) {
        try {
            if (videoController == null) {
                videoController = new RewardVideoController();
                videoController.setInterstitial(true);
            }
            videoController.setUnitId(unitId);

        } catch (Throwable e) {
            // Failures are logged rather than thrown, leaving a handler whose later calls are
            // silently skipped.
            LogUtil.error("MTGRewardVideoHandler", e.getMessage(), e);
        }
    }

    public void load() {
        if (videoController != null) {
            videoController.load(true);
        }
    }
    
    public void show(){
        if (videoController != null) {
            videoController.show(null, null);
        }
    }
    
    public void setRewardVideoListener(InterstitialVideoListenr rewardVideoListenr) {
        if (videoController != null) {
            // The listener is wrapped in an adapter before reaching the controller, and it is
            // dropped if no controller exists.
            videoController
                    .setListener(new com.mintegral.msdk.interstitialvideo.adapter.InterstitialVideoListenerAdapter(rewardVideoListenr));
        }

    }

    /**
     * clear download video file
     *
     */
    public void clearVideoCache() {
        try {
            if (videoController != null) {
                // This is a static call, not tied to this handler's controller instance, yet it
                // still runs only when that controller exists.
                RewardVideoController.clearVideoCache();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void playVideoMute(int status) {
        if (videoController != null) {
            videoController.playVideoMute(status);
        }
    }
}
