// Stand-in for the Mintegral SDK's rewarded video handler (not the real SDK): one unit's video, through RewardVideoController.
package com.mintegral.msdk.out;

import android.app.Activity;

import com.mintegral.msdk.reward.controller.RewardVideoController;

public class MTGRewardVideoHandler {
    private final RewardVideoController controller = new RewardVideoController();

    public MTGRewardVideoHandler(Activity activity, String unitId) {
        controller.setUnitId(unitId);
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        controller.setListener(listener);
    }

    public void load() {
        controller.load(true);
    }

    public boolean isReady() {
        return controller.isReady();
    }

    public void show(String rewardId) {
        controller.show(rewardId, null);
    }
}
