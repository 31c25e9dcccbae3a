/*
 * Listener a plugin calls while one advert is on screen; every call carries the network's code.
 */
package com.drateno.advert.callback;

/**
 * Events of one shown advert: 0 closed, 2 clicked, 4 shown, 5 finished; or a failure.
 */
public interface AdShowListener {
    void onShowEvent(int event, String advertCode);

    void onShowFailed(int errorCode, String errorInfo, String advertCode);
}
