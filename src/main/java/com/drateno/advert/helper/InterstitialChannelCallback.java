/*
 * Relays one channel's interstitial show results to the listener held by its
 * ShowInterstitialRunnable. On event 0 or on a failed show, it asks the helper to reload that same
 * channel so the next show has an ad ready.
 */
package com.drateno.advert.helper;

import com.drateno.advert.callback.AdShowListener;
import com.drateno.advert.config.AdvertType;
import com.drateno.sdk.core.Logger;

final class InterstitialChannelCallback implements AdShowListener {
	private ShowInterstitialRunnable parent;

	InterstitialChannelCallback(ShowInterstitialRunnable parent) {
		this.parent = parent;
	}

	@Override
	public final void onShowEvent(int event, String advertCode) {
		Logger.logDebug("Yodo1AdvertHelper, showInterstitialAdByChannel callback, event = " + event + ", advertCode = " + advertCode);
		// The outer listener hears every event first, before any end-of-show bookkeeping.
		parent.listener.onShowEvent(event, advertCode);
		if (event == 0) {
			Logger.logDebug("Yodo1AdvertHelper,   播放完成，预加载下一次  当前展示广告为： " + advertCode);
			// Event 0 records the end of the show for the interstitial type before the same
			// advertCode is reloaded.
			parent.owner.showEnd(AdvertType.Interstitial, advertCode);
			this.parent.owner.reloadInterstitialAdvert(this.parent.advert, this.parent.activity, advertCode);
		}
	}

	@Override
	public final void onShowFailed(int errorCode, String errorMsg, String advertCode) {
		Logger.logVerbose("Yodo1AdvertHelper, " + advertCode + "的插屏广告展示失败, 错误原因可能为: " + errorMsg + ", errorCode = " + errorCode);
		this.parent.listener.onShowFailed(errorCode, errorMsg, advertCode);
		this.parent.owner.reloadInterstitialAdvert(parent.advert, this.parent.activity, advertCode);
	}
}
