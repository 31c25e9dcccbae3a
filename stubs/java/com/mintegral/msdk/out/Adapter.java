// Stand-in for the Mintegral SDK's third-party adapter interface (not the real SDK): what a mediated native network implements.
package com.mintegral.msdk.out;

import android.view.View;

import java.util.List;

public interface Adapter {
    boolean init(Object... params);

    boolean loadAd(AdapterListener listener);

    void registerView(Campaign campaign, View view);

    void registerView(Campaign campaign, View view, List<View> clickable);

    void unregisterView(Campaign campaign, View view);

    void unregisterView(Campaign campaign, View view, List<View> clickable);
}
