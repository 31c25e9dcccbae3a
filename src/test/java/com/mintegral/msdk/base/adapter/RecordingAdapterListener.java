/*
 * Keeps every campaign, frame and error message an adapter reports, in arrival order, along with
 * the last campaign clicked.
 */
package com.mintegral.msdk.base.adapter;

import com.mintegral.msdk.out.AdapterListener;
import com.mintegral.msdk.out.Campaign;
import com.mintegral.msdk.out.Frame;

import java.util.ArrayList;
import java.util.List;

/** Records what an Adapter hands its listener. */
final class RecordingAdapterListener implements AdapterListener {
    /**
     * These lists only grow, so a listener reused across several loads holds the results of all of
     * them.
     */
    final List<Campaign> campaigns = new ArrayList<>();
    final List<Frame> frames = new ArrayList<>();
    final List<String> errors = new ArrayList<>();
    Campaign clicked;

    @Override
    public void onAdLoaded(List<? extends Campaign> loaded) {
        campaigns.addAll(loaded);
    }

    @Override
    public void onFrameAdLoaded(List<Frame> loaded) {
        frames.addAll(loaded);
    }

    @Override
    public void onAdClicked(Campaign campaign) {
        clicked = campaign;
    }

    @Override
    public void onError(String message) {
        errors.add(message);
    }
}
