// Stand-in for the Google Mobile Ads SDK's native ad options (not the real SDK).
package com.google.android.gms.ads.formats;

public class NativeAdOptions {
    /** When true, images come as URIs only, without drawables. */
    public boolean returnUrls;

    public static class Builder {
        private final NativeAdOptions options = new NativeAdOptions();

        public Builder setReturnUrlsForImageAssets(boolean returnUrls) {
            options.returnUrls = returnUrls;
            return this;
        }

        public NativeAdOptions build() {
            return options;
        }
    }
}
