// Stand-in for the Mintegral SDK's adapter listener (not the real SDK): hears what an Adapter loaded, or its error.
package com.mintegral.msdk.out;

import java.util.List;

public interface AdapterListener {
    void onAdLoaded(List<? extends Campaign> campaigns);

    void onFrameAdLoaded(List<Frame> frames);

    void onAdClicked(Campaign campaign);

    void onError(String message);
}
