// Stand-in for the Google Mobile Ads SDK's content ad view (not the real SDK).
package com.google.android.gms.ads.formats;

import android.content.Context;

public class NativeContentAdView extends NativeAdView {
    public NativeContentAdView(Context context) {
        super(context);
    }
}
