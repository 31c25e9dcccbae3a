/*
 * Lifecycle calls that an advert plugin receives: one when the application is created, then each
 * activity step from onCreate to onDestroy, with the activity concerned.
 */
package com.drateno.advert;

import android.app.Activity;
import android.app.Application;

/**
 * The game's lifecycle, forwarded by AdvertHelper to every advert plugin.
 */
public interface AdvertLifecycle {
    void onCreateApplication(Application application);

    void onCreate(Activity activity);

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);
}
