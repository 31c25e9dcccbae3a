// Stand-in for the Mintegral SDK's video controller (not the real SDK): loads a unit's video when it has a unit id,
// and a shown video reports its show, then its close as completed; events go through the main looper.
package com.mintegral.msdk.reward.controller;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mintegral.msdk.out.RewardVideoListener;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class RewardVideoController {
    /** Units whose video is downloaded and not shown yet. */
    private static final Set<String> cache = Collections.synchronizedSet(new HashSet<String>());
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String unitId;
    private boolean interstitial;
    private RewardVideoListener listener;

    /** An interstitial video pays no reward. */
    public void setInterstitial(boolean interstitial) {
        this.interstitial = interstitial;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    public void load(boolean byUser) {
        final String unit = unitId;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(unit)) {
                    if (listener != null) listener.onVideoLoadFail("unit id is empty");
                    return;
                }
                cache.add(unit);
                if (listener != null) listener.onVideoLoadSuccess(unit);
            }
        });
    }

    public boolean isReady() {
        return unitId != null && cache.contains(unitId);
    }

    public void show(final String rewardId, String userId) {
        final String unit = unitId;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (unit == null || !cache.remove(unit)) {
                    if (listener != null) listener.onShowFail("no video loaded");
                    return;
                }
                if (listener != null) {
                    listener.onAdShow();
                    // The video plays to its end, so the close reports it completed.
                    listener.onAdClose(true, interstitial ? null : rewardId, interstitial ? 0 : 1);
                }
            }
        });
    }

    /** Deletes every downloaded video, so no unit is ready until it loads again. */
    public static void clearVideoCache() {
        cache.clear();
    }

    /** The stand-in's videos have no sound, so muting changes nothing. */
    public void playVideoMute(int status) {
    }
}
