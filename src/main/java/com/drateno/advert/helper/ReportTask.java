package com.drateno.advert.helper;

import android.app.Activity;

import com.drateno.analytics.lifecycle.AnalyticsLifecycle;

/**
 * Runnable that initialises the analytics SDK with the activity and advert code captured at
 * construction.
 */
final class ReportTask implements Runnable {
	private Activity activity;
	private String advertCode;

	ReportTask(AdvertHelper helper, Activity activity, String advertCode) {
		this.activity = activity;
		this.advertCode = advertCode;
	}

	@Override
	public final void run() {
		AnalyticsLifecycle.initSDK(activity, advertCode);
	}
}
