/*
 * Banner plugins add banner operations to the plugin lifecycle: show with a listener for its
 * events, hide, remove, align, and hasLoadBanner, which reports whether a banner has loaded.
 */
package com.drateno.advert.banner;

import android.app.Activity;

import com.drateno.advert.AdvertPlugin;
import com.drateno.advert.callback.AdShowListener;

/**
 * Base for banner plugins.
 */
public abstract class BannerAdvert extends AdvertPlugin {
    public abstract void showBanner(Activity activity, AdShowListener listener);

    public abstract void hideBanner(Activity activity);

    public abstract void removeBanner(Activity activity);

    public abstract void setBannerAlign(Activity activity, int align);

    public abstract boolean hasLoadBanner();
}
