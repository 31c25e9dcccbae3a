// Stand-in for the Mintegral SDK's load reporter (not the real SDK): logs the report the SDK would send to its server.
package com.mintegral.msdk.base.common.report;

import com.mintegral.msdk.base.utils.LogUtil;

public class LoadReporter {
    private int state;
    private int adSource;
    private String loadTime;

    public void setState(int state) {
        this.state = state;
    }

    public void setAdSource(int adSource) {
        this.adSource = adSource;
    }

    public void setLoadTime(String loadTime) {
        this.loadTime = loadTime;
    }

    public void report() {
        LogUtil.info("LoadReporter", "state=" + state + " adSource=" + adSource + " loadTime=" + loadTime);
    }
}
