package com.drateno.advert.config;

public enum AdType {
	/**
	 * interstitial Ad
	 */
	Platform_InterstitialAd,
	/**
	 * video Ad
	 */
	Platform_VideoAd,
	/**
	 * banner Ad
	 */
	Platform_BannerAd;

	/**
	 * get AdType[] array
	 */
	public static AdType[] copyValues(){
		// The caller gets its own array and can change it without affecting other callers.
		return values().clone();
	}
}
