/*
 * Abstract contract for video ad plugins: subclasses reload an ad and report through LoadCallback,
 * show it and report through AdShowListener, and say whether one is loaded.
 */
package com.drateno.advert.video;

import android.app.Activity;

import com.drateno.advert.AdvertPlugin;
import com.drateno.advert.callback.AdShowListener;

public abstract class BaseVideoAdvert extends AdvertPlugin
{
    public abstract void reloadVideoAdvert(Activity activity, LoadCallback callback);

    public abstract void showVideoAdvert(Activity activity, AdShowListener adShowListener);

    public abstract boolean videoAdvertIsLoaded(Activity activity);
}
