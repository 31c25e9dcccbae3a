/*
 * Banner view helper. A view must leave its old parent before another addView, because addView
 * throws otherwise.
 */
package com.drateno.advert.common;

import android.view.View;
import android.view.ViewGroup;

public final class BannerViewUtils {
    private BannerViewUtils() {
    }

    /**
     * Takes the view out of its parent, if it has one.
     */
    public static void detach(View view) {
        // A view with no parent, or with a parent that is not a ViewGroup, is left as it is.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
