/*
 * Names the three advert categories; copyValues returns a fresh array of them.
 */
package com.drateno.advert.config;

public enum AdvertType {
    Interstitial, Video, Banner;

    public static AdvertType[] copyValues() {
        return values().clone();
    }
}
