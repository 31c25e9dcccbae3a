// Stand-in for the Mintegral SDK's image helper (not the real SDK).
package com.mintegral.msdk.base.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public final class ImageUtil {
    /** A null bitmap gives null. */
    public static Drawable bitmapToDrawable(Bitmap bitmap) {
        return bitmap == null ? null : new BitmapDrawable(null, bitmap);
    }
}
