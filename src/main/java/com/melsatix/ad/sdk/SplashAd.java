package com.melsatix.ad.sdk;

/**
 * A splash ad created by the plugin.
 */
public interface SplashAd {
}
