/*
 * Handles events from one video show request and falls back through the helper's video playlist on
 * failure. Start (4) and click (2) are broadcast, recorded and passed to the game's VideoCallback.
 * Finish (5) only sets finished. Close (0) is handed to VideoCloseRunnable after 500 ms. After a
 * failure it tries the next playlist code with this same listener, and it calls onFailed only once
 * the last code has failed.
 */
package com.drateno.advert.helper;

import android.app.Activity;
import android.os.Handler;

import com.drateno.advert.callback.AdShowListener;
import com.drateno.advert.callback.VideoCallback;
import com.drateno.advert.entity.AdErrorCode;
import com.drateno.analytics.lifecycle.AnalyticsLifecycle;
import com.drateno.sdk.core.Logger;

final class VideoShowCallback implements AdShowListener {
	private int failIndex;
	/**
	 * Set only by event 5 and never cleared. It is package-visible so other classes in this
	 * package can read it.
	 */
	boolean finished;
	final VideoCallback callback;
	final AdvertHelper owner;
	final Activity activity;

	VideoShowCallback(AdvertHelper helper, Activity activity, VideoCallback callback) {
		this.owner = helper;
		this.activity = activity;
		this.callback = callback;
		this.failIndex = 0;
		this.finished = false;
	}

	@Override
	public final void onShowEvent(int event, String advertCode) {
		Logger.logDebug("Yodo1AdvertHelper, showVideoAd callback, event = " + event + ", advertCode = " + advertCode);
		switch (event) {
		case 0:
			Logger.logDebug("Video  ad  close ");
			// Delay the close report so a finish event (5) can still be recorded first
			new Handler().postDelayed(new VideoCloseRunnable(this, advertCode), 500L);
			return;
		case 4:
			AnalyticsLifecycle.onEvent("VideoAdShow", advertCode, "success");
			owner.sendAdvertBroadcast(this.activity, "DisPlay", advertCode);
			callback.onStart();
			Logger.logVerbose("Yodo1AdvertHelper, showVideoAd " + advertCode + "   视频广告展示成功");
			break;
		case 2:
			owner.sendAdvertBroadcast(this.activity, "Click", advertCode);
			AnalyticsLifecycle.onEvent("VideoAdShowResultChannel", advertCode, "click");
			callback.onClicked();
			return;
		case 5:
			finished = true;
			Logger.logDebug("Video  ad  finish ");
			return;
		case 1:
		case 3:

		default:
			return;
		}
	}

	@Override
	public final void onShowFailed(int errorCode, String e, String advertCode) {
		owner.sendAdvertBroadcast(this.activity, "ShowFailed", advertCode);
		AnalyticsLifecycle.onEvent("VideoAdShowResultChannel", advertCode, "fail");
		// Example: with three codes, failures at indexes 0 and 1 try codes 1 and 2, and a failure
		// at index 2 ends in onFailed. failIndex is never reset, so one instance covers a single
		// pass.
		if (failIndex < owner.videoPlaylist.size() - 1) {
			failIndex++;
			String nextCode = owner.videoPlaylist.get(failIndex);

			Logger.logDebug("Yodo1AdvertHelper, nextCode : " + nextCode);
			owner.showVideoAdByChannel(this.activity, nextCode, this);
		} else {
			Logger.logVerbose("Yodo1AdvertHelper, 视频广告展示失败 ...");
			if (callback != null)
				callback.onFailed();
		}
	}
}
