// Stand-in for the Mintegral SDK's interstitial listener adapter (not the real SDK): hands the video controller's
// events to an InterstitialVideoListenr.
package com.mintegral.msdk.interstitialvideo.adapter;

import com.mintegral.msdk.interstitialvideo.out.InterstitialVideoListenr;
import com.mintegral.msdk.out.RewardVideoListener;

public final class InterstitialVideoListenerAdapter implements RewardVideoListener {
    private final InterstitialVideoListenr listener;

    public InterstitialVideoListenerAdapter(InterstitialVideoListenr listener) {
        this.listener = listener;
    }

    @Override
    public void onVideoLoadSuccess(String unitId) {
        if (listener != null) listener.onVideoLoadSuccess(unitId);
    }

    @Override
    public void onVideoLoadFail(String errorMsg) {
        if (listener != null) listener.onVideoLoadFail(errorMsg);
    }

    @Override
    public void onShowFail(String errorMsg) {
        if (listener != null) listener.onShowFail(errorMsg);
    }

    @Override
    public void onAdShow() {
        if (listener != null) listener.onAdShow();
    }

    @Override
    public void onAdClose(boolean isCompleteView, String rewardName, float rewardAmount) {
        if (listener != null) listener.onAdClose(isCompleteView);
    }

    @Override
    public void onVideoAdClicked(String unitId) {
        if (listener != null) listener.onVideoAdClicked(unitId);
    }
}
