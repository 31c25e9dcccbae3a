// Stand-in for the Google Mobile Ads SDK's ad listener (not the real SDK).
package com.google.android.gms.ads;

public abstract class AdListener {
    /** errorCode 1: the request lacks an ad unit id or an ad format. */
    public void onAdFailedToLoad(int errorCode) {
    }

    /** The user opened the ad. */
    public void onAdOpened() {
    }
}
