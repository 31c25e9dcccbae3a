// Stand-in for the Google Mobile Ads SDK's native ad loader (not the real SDK): loads one native ad of a requested
// format when it has an ad unit id (an app install ad before a content ad), and fails otherwise; the result comes
// through the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

public class AdLoader {
    private final Builder builder;

    AdLoader(Builder builder) {
        this.builder = builder;
    }

    public void loadAd(PublisherAdRequest request) {
        // Here the result is posted at once with no network request, unlike the Google Mobile Ads
        // SDK, which fetches ads from its servers.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Builder b = builder;
                boolean drawables = b.options == null || !b.options.returnUrls;
                if (TextUtils.isEmpty(b.adUnitId) || (b.installListener == null && b.contentListener == null)) {
                    if (b.adListener != null) b.adListener.onAdFailedToLoad(1);
                } else if (b.installListener != null) {
                    NativeAppInstallAd ad = new NativeAppInstallAd(b.adUnitId, drawables);
                    ad.setAdListener(b.adListener);
                    b.installListener.onAppInstallAdLoaded(ad);
                } else {
                    NativeContentAd ad = new NativeContentAd(b.adUnitId, drawables);
                    ad.setAdListener(b.adListener);
                    b.contentListener.onContentAdLoaded(ad);
                }
            }
        });
    }

    public static class Builder {
        private final String adUnitId;
        private NativeAppInstallAd.OnAppInstallAdLoadedListener installListener;
        private NativeContentAd.OnContentAdLoadedListener contentListener;
        private AdListener adListener;
        private NativeAdOptions options;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forAppInstallAd(NativeAppInstallAd.OnAppInstallAdLoadedListener listener) {
            installListener = listener;
            return this;
        }

        public Builder forContentAd(NativeContentAd.OnContentAdLoadedListener listener) {
            contentListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            this.options = options;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
