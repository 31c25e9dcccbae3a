// Stand-in for the MyTarget SDK's promo banner (not the real SDK): the assets made for a slot; bitmaps only when
// images are loaded with the ad.
package ru.mail.android.mytarget.nativeads.banners;

import android.graphics.Bitmap;

/**
 * Texts, rating and bitmaps are fixed here, unlike the MyTarget SDK's banner, which carries the
 * loaded ad's data.
 */
public class NativePromoBanner {
    private final int slotId;
    private final boolean withBitmaps;

    public NativePromoBanner(int slotId, boolean withBitmaps) {
        this.slotId = slotId;
        this.withBitmaps = withBitmaps;
    }

    public String getTitle() {
        return "Ad " + slotId;
    }

    public String getDescription() {
        return "Promo of slot " + slotId;
    }

    public String getCtaText() {
        return "Install";
    }

    public float getRating() {
        return 4f;
    }

    public Image getImage() {
        return new Image("content://mytarget/" + slotId + "/image");
    }

    public Image getIcon() {
        return new Image("content://mytarget/" + slotId + "/icon");
    }

    public class Image {
        private final String url;

        Image(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }

        public Bitmap getBitmap() {
            return withBitmaps ? Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888) : null;
        }
    }
}
