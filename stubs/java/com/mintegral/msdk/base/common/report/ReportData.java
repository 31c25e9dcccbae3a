// Stand-in for the Mintegral SDK's load report (not the real SDK): logs the report the SDK would send to its server.
package com.mintegral.msdk.base.common.report;

import com.mintegral.msdk.base.utils.LogUtil;

public class ReportData {
    private int type;
    private String duration;
    private int result;

    public void setType(int type) {
        this.type = type;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void report() {
        LogUtil.info("ReportData", "type=" + type + " duration=" + duration + " result=" + result);
    }
}
