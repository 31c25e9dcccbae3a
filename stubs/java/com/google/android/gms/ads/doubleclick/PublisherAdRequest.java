// Stand-in for the Google Mobile Ads SDK's ad request (not the real SDK): a request without targeting.
package com.google.android.gms.ads.doubleclick;

public class PublisherAdRequest {
    public static class Builder {
        public PublisherAdRequest build() {
            return new PublisherAdRequest();
        }
    }
}
