// Stand-in for the Google Mobile Ads SDK's app install ad view (not the real SDK).
package com.google.android.gms.ads.formats;

import android.content.Context;

public class NativeAppInstallAdView extends NativeAdView {
    public NativeAppInstallAdView(Context context) {
        super(context);
    }
}
