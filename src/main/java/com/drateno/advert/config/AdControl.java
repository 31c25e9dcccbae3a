/*
 * Mutable holder for one control entry that AdConfigReader.getControlList builds: an advert code
 * plus its ratio and maxShowTimes, all kept as the raw strings read from the config.
 */
package com.drateno.advert.config;

public final class AdControl {

    private String advertCode;
    private String ratio;
    private String maxShowTimes;

    public final String getAdvertCode() {
        return this.advertCode;
    }

    public final void setAdvertCode(String advertCode) {
        this.advertCode = advertCode;
    }

    public final String getRatio() {
        return this.ratio;
    }

    public final void setRatio(String ratio) {
        this.ratio = ratio;
    }

    public final String getMaxShowTimes() {
        return this.maxShowTimes;
    }

    public final void setMaxShowTimes(String maxShowTimes) {
        this.maxShowTimes = maxShowTimes;
    }

    @Override
    public final String toString() {
        // Used when the control list is written to the debug log; fields that were never set print
        // as null.
        return "AdControl{advertCode='" + this.advertCode + '\'' + ", ratio='" + this.ratio + '\'' + ", maxShowTimes='" + this.maxShowTimes + '\'' + '}';
    }
}
