/*
 * Drives banner rotation for one show request. It reports each channel's events to the game's
 * BannerCallback and broadcasts them. Event 4 marks the end of a channel's display slot. It
 * advances to the next playlist code, or wraps to the first, hiding the current banner before
 * showing the next one with this same listener. A failure tries the next code without hiding. At
 * the end of the list it restarts only if a slot has completed since the last restart; otherwise
 * it reports failure once. All rotation state lives in this instance.
 */
package com.drateno.advert.helper;

import android.app.Activity;

import com.drateno.advert.callback.AdShowListener;
import com.drateno.advert.callback.BannerCallback;
import com.drateno.advert.entity.AdErrorCode;
import com.drateno.analytics.lifecycle.AnalyticsLifecycle;
import com.drateno.sdk.core.Logger;

/**
 * Rotates through helper.bannerPlaylist. retryIndex is the current position. rotated marks that a
 * banner reached event 4 since the last restart.
 */
final class BannerShowCallback implements AdShowListener {
    private int retryIndex;
    private long showStartTime;
    private boolean rotated;

    private AdvertHelper helper;
    private BannerCallback callback;
    private Activity activity;
    private long interval;

    BannerShowCallback(AdvertHelper helper, BannerCallback callback, Activity activity, long interval) {
        this.helper = helper;
        this.callback = callback;
        this.activity = activity;
        this.interval = interval;
        this.retryIndex = 0;
        this.showStartTime = 0L;
        this.rotated = false;
    }

    @Override
    public void onShowEvent(int event, String advertCode) {
        Logger.logDebug("Yodo1AdvertHelper, ShowBanner , eventCode = " + event + ", advertCode = " + advertCode);
        switch (event) {
            case 0:
                // The game is told the banner closed before it is hidden. Rotation is not halted
                // here.
                this.callback.onBannerClosed();
                helper.hideBanner(this.activity);
                helper.sendAdvertBroadcast(this.activity, "Close", advertCode);
                break;
            case 1:
            case 3:
            default:
                break;
            case 2:
                AnalyticsLifecycle.onEvent("BannerAdClickChannel", advertCode, "");
                this.callback.onBannerClicked();
                helper.sendAdvertBroadcast(this.activity, "Click", advertCode);
                break;
            case 4:
                // Returning here shows nothing more, so a removed banner ends the rotation loop.
                if (helper.bannerRemoved) {
                    Logger.logDebug("Yodo1AdvertHelper,Banner 广告隐藏或者关闭  中止循环");
                    return;
                }
                // Records that a slot has completed, which lets onShowFailed restart from the top
                // instead of reporting failure.
                this.rotated = true;
                Logger.logDebug("Yodo1AdvertHelper，Time2 == " + System.currentTimeMillis() + "   " + advertCode);
                Logger.logDebug("Yodo1AdvertHelper，Time3 == " + (System.currentTimeMillis() - showStartTime) + "   " + advertCode);
                Logger.logDebug("Yodo1AdvertHelper，正常播放  advertCode == " + advertCode);
                int i = this.retryIndex;
                // Example: with a playlist of three codes and retryIndex 1, 1 < 2, so the next
                // code is taken from index 2. A slot ending at index 2 takes the else branch and
                // wraps back to 0.
                if (i < this.helper.bannerPlaylist.size() - 1) {
                    this.retryIndex = i + 1;
                    String nextCode = this.helper.bannerPlaylist.get(this.retryIndex);
                    Logger.logDebug("Yodo1AdvertHelper,正常播放,播放下一顺位的广告  nextCode == " + nextCode);
                    this.helper.hideBanner(this.activity);
                    this.helper.showBannerAdByChannel(this.activity, nextCode, this.interval, this);
                    return;
                } else {
                    this.retryIndex = 0;
                    String nextCode = this.helper.bannerPlaylist.get(this.retryIndex);
                    Logger.logDebug("Yodo1AdvertHelper,正常播放, 全部播放完毕, 重新开始播 nextCode == " + nextCode);
                    this.helper.hideBanner(this.activity);
                    this.helper.showBannerAdByChannel(this.activity, nextCode, this.interval, this);
                    return;
                }
            // Reached only for event 5, because case 4 always returns. The start time stored here
            // feeds the Time3 log when the slot ends.
            case 5:
                AnalyticsLifecycle.onEvent("BannerAdShow", advertCode, "success");
                AnalyticsLifecycle.onEvent("BannerAdShowChannel", advertCode, "success");
                this.showStartTime = System.currentTimeMillis();
                Logger.logDebug("Yodo1AdvertHelper，Time1 == " + this.showStartTime + "   " + advertCode);
                this.callback.onBannerShow();
                Logger.logVerbose("Yodo1AdvertHelper, showBannerAd " + advertCode + "   Banner广告展示成功");
                helper.sendAdvertBroadcast(this.activity, "DisPlay", advertCode);
        }
    }

    @Override
    public void onShowFailed(int errorCode, String errorInfo, String advertCode) {
        helper.sendAdvertBroadcast(this.activity, "ShowFailed", advertCode);
        AnalyticsLifecycle.onEvent("BannerAdShowChannel", advertCode, "fail");
        int i = this.retryIndex;
        // Example: with two codes, a failure at index 0 moves to index 1. A failure at index 1
        // falls through to the end-of-list handling below.
        if (i < this.helper.bannerPlaylist.size() - 1) {
            this.retryIndex = i + 1;
            String nextCode = this.helper.bannerPlaylist.get(this.retryIndex);
            Logger.logDebug("Yodo1AdvertHelper, 播放异常  nextCode == " + nextCode);
            this.helper.showBannerAdByChannel(this.activity, nextCode, this.interval, this);
            return;
        }
        Logger.logVerbose("Yodo1AdvertHelper, 播放异常  banner展示失败 ...");
        // Clearing rotated means a full pass of failures after this restart ends in
        // onBannerShowFailed rather than looping again.
        if (this.rotated) {
            this.rotated = false;
            this.retryIndex = 0;
            String nextCode = this.helper.bannerPlaylist.get(this.retryIndex);
            this.helper.hideBanner(this.activity);
            Logger.logDebug("Yodo1AdvertHelper, 播放异常  重头开始播 ");
            this.helper.showBannerAdByChannel(this.activity, nextCode, this.interval, this);
        } else {
            // This is reached when every code in one pass has failed and no slot has completed
            // since the last restart.
            this.callback.onBannerShowFailed(AdErrorCode.ADVERT_ERROR_LOADED_FAILED);
        }
    }
}
