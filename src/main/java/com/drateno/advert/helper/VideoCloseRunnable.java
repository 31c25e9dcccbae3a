package com.drateno.advert.helper;

import com.drateno.analytics.lifecycle.AnalyticsLifecycle;
import com.drateno.sdk.core.Logger;

/**
 * Runs 500 ms after a close; the callback hears onCompleted and onFinish and the report is Finish
 * only when a finish event arrived first, otherwise onFinish alone and Close.
 */
final class VideoCloseRunnable implements Runnable {
	private String advertCode;
	private VideoShowCallback parent;

	VideoCloseRunnable(VideoShowCallback parent, String advertCode) {
		this.parent = parent;
		this.advertCode = advertCode;
	}

	@Override
	public final void run() {
		if (parent.finished) {
			parent.callback.onCompleted();
			parent.callback.onFinish();
			parent.owner.sendAdvertBroadcast(this.parent.activity, "Finish", advertCode);
			Logger.logDebug("Yodo1AdvertHelper video  统计  finish ");
			Logger.logVerbose("Yodo1AdvertHelper, " + advertCode + "   广告播放完成");
			AnalyticsLifecycle.onEvent("VideoAdShowResultChannel", advertCode, "finish");
		} else {
			this.parent.callback.onFinish();
			parent.owner.sendAdvertBroadcast(this.parent.activity, "Close", advertCode);
			Logger.logDebug("Yodo1AdvertHelper video  统计  close ");
			Logger.logVerbose("Yodo1AdvertHelper, " + advertCode + "   广告关闭  播放未完成");
			AnalyticsLifecycle.onEvent("VideoAdShowResultChannel", advertCode, "close");
		}
	}
}
