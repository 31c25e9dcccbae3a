/*
 * Reports the outcome of an interstitial reload to analytics and the log. Despite the onError
 * name, it receives both outcomes, told apart by resultCode.
 */
package com.drateno.advert.helper;

import com.drateno.advert.interstitial.LoadCallback;
import com.drateno.analytics.lifecycle.AnalyticsLifecycle;
import com.drateno.sdk.core.Logger;

final class ReloadInterstitialCallback implements LoadCallback {
	private ReloadInterstitialRunnable parent;

	ReloadInterstitialCallback(ReloadInterstitialRunnable parent) {
		this.parent = parent;
	}

	@Override
	public final void onError(int resultCode, String advertCode) {
		// A resultCode of 0 is recorded as a failed reload and 1 as a success. Any other code
		// produces no event and no log line.
		switch (resultCode) {
		case 0:
			AnalyticsLifecycle.onEvent("InterstitialAdReloadResultChannel", advertCode, "fail");
			Logger.logInfo("Yodo1AdvertHelper, reloadInterstitialAdvert 预加载失败, callback, resultCo " + resultCode + ", advertCode = " + advertCode);
			break;
		case 1:
			AnalyticsLifecycle.onEvent("InterstitialAdReloadResultChannel", advertCode, "success");
			Logger.logDebug("Yodo1AdvertHelper, reloadInterstitialAdvert 预加载完毕, callback, resultCode = " + resultCode + ", advertCode = " + advertCode);
			break;
		}
	}
}
