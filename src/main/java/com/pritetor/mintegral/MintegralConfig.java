/*
 * Holds four process-wide ad settings as mutable static strings that stay empty until code assigns
 * them.
 */
package com.pritetor.mintegral;

/**
 * Mintegral 广告 配置类
 */
public final class MintegralConfig {
    public static String appId = "";
    public static String appKey = "";
    public static String rewardUnitId = "";
    public static String rewardId = "";
}
