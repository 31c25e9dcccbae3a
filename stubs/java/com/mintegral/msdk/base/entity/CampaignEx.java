// Stand-in for the Mintegral SDK's internal campaign (not the real SDK): a Campaign with the network's own ad object.
package com.mintegral.msdk.base.entity;

import com.mintegral.msdk.out.Campaign;

public class CampaignEx extends Campaign {
    private Object nativead;
    private int template;
    private String subType;

    public Object getNativead() {
        return nativead;
    }

    public void setNativead(Object nativead) {
        this.nativead = nativead;
    }

    public void setTemplate(int template) {
        this.template = template;
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }
}
