/*
 * Turns the channel show events for one show request into broadcasts, analytics events and calls
 * on the caller's InterstitialCallback. On a failure it walks the helper's interstitialPlaylist
 * and tries the next channel. The same instance is passed back into showInterstitialAdByChannel,
 * so failIndex carries across every retry of one request.
 */
package com.drateno.advert.helper;

import android.app.Activity;

import com.drateno.advert.callback.AdShowListener;
import com.drateno.advert.callback.InterstitialCallback;
import com.drateno.advert.entity.AdErrorCode;
import com.drateno.analytics.lifecycle.AnalyticsLifecycle;
import com.drateno.sdk.core.Logger;

final class InterstitialShowCallback implements AdShowListener {
	/**
	 * Index into owner.interstitialPlaylist of the channel last tried; it starts at 0 and only
	 * grows.
	 */
	private int failIndex;
	private boolean flag;
	private Activity activity;
	private InterstitialCallback callback;
	private AdvertHelper owner;

	InterstitialShowCallback(AdvertHelper helper, Activity activity, InterstitialCallback callback) {
		this.owner = helper;
		this.activity = activity;
		this.callback = callback;
		this.failIndex = 0;
		this.flag = false;
	}

	@Override
	public final void onShowEvent(int event, String advertCode) {
		Logger.logDebug("Yodo1AdvertHelper, showInterstitialAd callback, event = " + event + ", advertCode = " + advertCode);
		switch (event) {
		case 0:
			owner.sendAdvertBroadcast(this.activity, "Close", advertCode);
			callback.onInterstitialClosed();
			AnalyticsLifecycle.onEvent("InterstitialAdShowResultChannel", advertCode, "close");
			return;
		case 2:
			owner.sendAdvertBroadcast(this.activity, "Click", advertCode);
			callback.onInterstitialClicked();
			AnalyticsLifecycle.onEvent("InterstitialAdShowResultChannel", advertCode, "click");
			return;
		case 4:
			AnalyticsLifecycle.onEvent("InterstitialAdShow", advertCode, "success");
			// Only event 4, the successful display, stamps the helper's lastInterstitialShowTime.
			owner.lastInterstitialShowTime = System.currentTimeMillis();
			callback.onInterstitialShow();
			Logger.logVerbose("Yodo1AdvertHelper, showInterstitialAd " + advertCode + "   插屏广告展示成功");
			owner.sendAdvertBroadcast(this.activity, "DisPlay", advertCode);
			break;
		// Events 1 and 3, and any other value, fall through and are ignored.
		case 1:

		case 3:

		default:
			break;

		}
	}

	@Override
	public final void onShowFailed(int errorCode, String message, String advertCode) {
		owner.sendAdvertBroadcast(this.activity, "ShowFailed", advertCode);
		AnalyticsLifecycle.onEvent("InterstitialAdShowResultChannel", advertCode, "fail");
		// With a three-entry playlist, failures at indexes 0 and 1 retry at indexes 1 and 2, and a
		// failure at index 2 reaches the caller. A playlist with one entry or none makes size() -
		// 1 at most 0, so the first failure goes straight to the caller.
		if (this.failIndex < owner.interstitialPlaylist.size() - 1) {
			this.failIndex++;
			String nextCode = owner.interstitialPlaylist.get(this.failIndex);
			Logger.logDebug("Yodo1AdvertHelper, nextCode == " + nextCode);
			AnalyticsLifecycle.onEvent("InterstitialAdShowChannel", nextCode, "");
			owner.showInterstitialAdByChannel(this.activity, nextCode, this);
		} else {
			Logger.logDebug("Yodo1AdvertHelper, 插屏广告展示失败 ...");
			if (this.callback != null)
				this.callback.onInterstitialShowFailed(AdErrorCode.ADVERT_ERROR_LOADED_FAILED);
		}
	}
}
