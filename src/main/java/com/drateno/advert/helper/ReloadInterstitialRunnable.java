/*
 * Carries an interstitial adapter and an activity so that the adapter's reload runs later, on
 * whatever thread executes this task. Results go to a new ReloadInterstitialCallback.
 */
package com.drateno.advert.helper;

import android.app.Activity;

import com.drateno.advert.interstitial.InterstitialAdvertBase;

final class ReloadInterstitialRunnable implements Runnable {
	private InterstitialAdvertBase advert;
	private Activity activity;
	private AdvertHelper owner;

	ReloadInterstitialRunnable(AdvertHelper helper, InterstitialAdvertBase interstitialAdvertBase, Activity activity) {
		this.owner = helper;
		this.advert = interstitialAdvertBase;
		this.activity = activity;
	}

	@Override
	public final void run() {
		this.advert.reloadInterstitialAdvert(activity, new ReloadInterstitialCallback(this));
	}
}
