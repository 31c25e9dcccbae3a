/*
 * Contract that an interstitial ad plugin fills in: show the ad with a listener, report whether
 * one is loaded for an activity, and reload it through a LoadCallback.
 */
package com.drateno.advert.interstitial;

import android.app.Activity;

import com.drateno.advert.AdvertPlugin;
import com.drateno.advert.callback.AdShowListener;

public abstract class InterstitialAdvertBase extends AdvertPlugin {

	/**
	 * show interstitial Ad
	 */
	public abstract void showIntersititalAdvert(Activity activity, AdShowListener showListener);

	/**
	 * interstitial Ad is loaded
	 */
	public abstract boolean interstitialAdvertIsLoaded(Activity activity);

	/**
	 * reload interstitial Ad
	 */
	public abstract void reloadInterstitialAdvert(Activity activity, LoadCallback callback);

}
