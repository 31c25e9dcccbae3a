/*
 * The game passes this callback to Yodo1Advert.showVideo, and ExampleGame prints each of its
 * events.
 */
package com.drateno.advert.callback;

/**
 * Rewarded video events: onStart when shown, onClicked, onCompleted when watched to the end,
 * onFinish when closed, onFailed when no network could show it.
 */
public interface VideoCallback {
    void onStart();

    void onClicked();

    void onCompleted();

    void onFinish();

    void onFailed();
}
