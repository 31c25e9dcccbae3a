// Stand-in for the Google Mobile Ads SDK's content ad (not the real SDK).
package com.google.android.gms.ads.formats;

public class NativeContentAd extends NativeAd {
    public NativeContentAd(String adUnitId, boolean drawables) {
        super(adUnitId, drawables);
    }

    /**
     * Fixed here; real ads supply their own text.
     */
    @Override
    public CharSequence getCallToAction() {
        return "Open";
    }

    public Image getLogo() {
        return image("logo");
    }

    public interface OnContentAdLoadedListener {
        void onContentAdLoaded(NativeContentAd ad);
    }
}
