/*
 * A mutable holder for four init options set through setters; any field left unset keeps the Java
 * default of 0 or false.
 */
package com.melsatix.ad.sdk;

/**
 * Options handed to the plugin with init.
 */
public class KsyunAdSdkConfig {

    private int mSdkEnvironment;
    private boolean mShowCloseBtnOfRewardVideo;
    private int mCloseBtnComingTimeOfRewardVideo;
    private boolean mEnableSdkRequestPermission;

    public void setSdkEnvironment(int sdkEnvironment) {
        mSdkEnvironment = sdkEnvironment;
    }

    public void setShowCloseBtnOfRewardVideo(boolean show) {
        mShowCloseBtnOfRewardVideo = show;
    }

    public void setCloseBtnComingTimeOfRewardVideo(int seconds) {
        // The value is stored as given, with no range check; the parameter name gives its unit as
        // seconds.
        mCloseBtnComingTimeOfRewardVideo = seconds;
    }

    public void setEnabeSdkRequestPermission(boolean enable) {
        mEnableSdkRequestPermission = enable;
    }
}
