package com.drateno.advert.interstitial;

/**
 * Result of a reload: code 1 when the ad loaded, 0 when it failed, with the advert code.
 */
public interface LoadCallback {
	void onError(int code, String advertCode);

}
