/*
 * Holds what one interstitial show needs and, when run, starts the adapter's show with an
 * InterstitialChannelCallback built around this task.
 */
package com.drateno.advert.helper;

import android.app.Activity;

import com.drateno.advert.callback.AdShowListener;
import com.drateno.advert.interstitial.InterstitialAdvertBase;

final class ShowInterstitialRunnable implements Runnable {
	/**
	 * These fields are package-visible and final because InterstitialChannelCallback reads them
	 * back through its parent reference for listener calls and reloads.
	 */
	final InterstitialAdvertBase advert;
	final Activity activity;
	final AdShowListener listener;
	final AdvertHelper owner;

	ShowInterstitialRunnable(AdvertHelper helper, InterstitialAdvertBase interstitialAdvertBase, Activity activity, AdShowListener listener) {
		this.owner = helper;
		this.advert = interstitialAdvertBase;
		this.activity = activity;
		this.listener = listener;
	}

	@Override
	public final void run() {
		this.advert.showIntersititalAdvert(this.activity, new InterstitialChannelCallback(this));
	}
}
