package com.drateno.advert.helper;

import android.app.Activity;

import com.drateno.analytics.lifecycle.AnalyticsLifecycle;

/**
 * Runnable that initialises the analytics SDK with the activity and app key captured at
 * construction.
 */
final class ReportTask implements Runnable {
	private Activity activity;
	private String appKey;

	ReportTask(AdvertHelper helper, Activity activity, String appKey) {
		this.activity = activity;
		this.appKey = appKey;
	}

	@Override
	public final void run() {
		AnalyticsLifecycle.initSDK(activity, appKey);
	}
}
