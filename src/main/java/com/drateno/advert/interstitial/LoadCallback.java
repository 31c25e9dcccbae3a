package com.drateno.advert.interstitial;

/**
 * Failure-only callback for a reload; it has no success method.
 */
public interface LoadCallback {
	void onError(int code, String message);

}
