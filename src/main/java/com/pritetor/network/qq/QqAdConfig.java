/*
 * Static ad id settings: the interstitial id, banner id and app id all start as empty strings.
 */
package com.pritetor.network.qq;

/**
 * 广点通广告 配置类
 * 
 */
public final class QqAdConfig {
    public static String interstitialId;
    public static String bannerId;
    public static String appId;

    static {
        interstitialId = "";
        bannerId = "";
        appId = "";
    }
}
