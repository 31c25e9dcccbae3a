// Stand-in for the Toutiao ad SDK's public API (not the real SDK): loads ads. A full-screen video loads for a non-empty code id and fails
// otherwise; callbacks come through the main looper.
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class TTAdNative {
    TTAdNative() {
    }

    public void loadFullScreenVideoAd(AdSlot slot, final FullScreenVideoAdListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        if (TextUtils.isEmpty(slot.getCodeId())) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(-1, "empty code id");
                }
            });
            return;
        }
        // The ad is made on the spot with no request in this stub, unlike the Toutiao SDK, which
        // fetches it over the network.
        final TTFullScreenVideoAd ad = new TTFullScreenVideoAd();
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onFullScreenVideoAdLoad(ad);
                listener.onFullScreenVideoCached();
            }
        });
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }
}
