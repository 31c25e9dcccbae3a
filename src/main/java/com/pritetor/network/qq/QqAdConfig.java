package com.pritetor.network.qq;

/**
 * 广点通广告 配置类
 * 
 */
public final class QqAdConfig {
    public static String appId;
    public static String appKey;
    public static String appToken;

    static {
        // Empty until assigned elsewhere; these are shared mutable statics.
        appId = "";
        appKey = "";
        appToken = "";
    }
}
