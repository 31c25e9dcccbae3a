package com.drateno.advert;

import android.app.Activity;

/**
 * Base of every network adapter: its advert code and the lifecycle it receives.
 */
public abstract class AdvertPlugin implements AdvertLifecycle {

    /**
     * The network's code, as named in the online config's control lists.
     */
    public abstract String getAdvertCode();

    /**
     * Test mode: checks that the network's components are declared. Nothing to check by default.
     */
    public void validateAdsAdapter(Activity activity) {
    }
}
