/*
 * Static holders for Toutiao app ids; ToutiaoSdkManager fills appId on first use.
 */
package com.pritetor.toutiao;

public final class ToutiaoConfig {

    public static String appId = "";

    public static String fallbackAppId = "";
}
