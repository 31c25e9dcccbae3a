// Stand-in for the Google Mobile Ads SDK's app install ad (not the real SDK).
package com.google.android.gms.ads.formats;

public class NativeAppInstallAd extends NativeAd {
    public NativeAppInstallAd(String adUnitId, boolean drawables) {
        super(adUnitId, drawables);
    }

    @Override
    public CharSequence getCallToAction() {
        return "Install";
    }

    public Image getIcon() {
        return image("icon");
    }

    /**
     * Fixed here; the SDK returns the served app's rating.
     */
    public double getStarRating() {
        return 4.5;
    }

    public interface OnAppInstallAdLoadedListener {
        void onAppInstallAdLoaded(NativeAppInstallAd ad);
    }
}
