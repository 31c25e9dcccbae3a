// Stand-in for the Mintegral SDK's ad frame (not the real SDK): campaigns shown together under one template.
package com.mintegral.msdk.out;

import com.mintegral.msdk.base.entity.CampaignEx;

import java.util.List;

public class Frame {
    private List<CampaignEx> campaigns;
    private int template;

    public List<CampaignEx> getCampaigns() {
        return campaigns;
    }

    public void setCampaigns(List<CampaignEx> campaigns) {
        this.campaigns = campaigns;
    }

    public void setTemplate(int template) {
        this.template = template;
    }
}
