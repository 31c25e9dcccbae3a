/*
 * Static ad settings: appId starts as an empty string and appKey as null.
 */
package com.pritetor.ksyun;

/**
 * 金山云广告 配置类
 * 
 */
public final class KsyunAdConfig {
    public static String appId;
    public static String appKey;

    static {
        appId = "";
    }
}
