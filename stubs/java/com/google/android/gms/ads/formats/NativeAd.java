// Stand-in for the Google Mobile Ads SDK's native ad (not the real SDK): the assets made for an ad unit, and the
// listener told when the ad is opened.
package com.google.android.gms.ads.formats;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.google.android.gms.ads.AdListener;

import java.util.Collections;
import java.util.List;

public abstract class NativeAd {
    final String adUnitId;
    final boolean drawables;
    private AdListener adListener;

    NativeAd(String adUnitId, boolean drawables) {
        this.adUnitId = adUnitId;
        this.drawables = drawables;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    void open() {
        if (adListener != null) adListener.onAdOpened();
    }

    Image image(String name) {
        return new Image(Uri.parse("content://admob/" + adUnitId + "/" + name), drawables ? new ColorDrawable(Color.GRAY) : null);
    }

    /**
     * Built from the ad unit id in this stub; the SDK returns the served ad's headline.
     */
    public CharSequence getHeadline() {
        return "Ad " + adUnitId;
    }

    public CharSequence getBody() {
        return "Native ad of unit " + adUnitId;
    }

    public abstract CharSequence getCallToAction();

    public List<Image> getImages() {
        return Collections.singletonList(image("image"));
    }

    public static class Image {
        private final Uri uri;
        private final Drawable drawable;

        Image(Uri uri, Drawable drawable) {
            this.uri = uri;
            this.drawable = drawable;
        }

        public Uri getUri() {
            return uri;
        }

        public Drawable getDrawable() {
            return drawable;
        }
    }
}
