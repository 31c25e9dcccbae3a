// Stand-in for the MyTarget SDK's native promo ad (not the real SDK): loads a banner for a slot id above 0 and finds
// no ad otherwise; the result comes through the main looper; a registered view reports its clicks.
package ru.mail.android.mytarget.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import ru.mail.android.mytarget.nativeads.banners.NativePromoBanner;
import ru.mail.android.mytarget.nativeads.views.ContentStreamAdView;

public class NativePromoAd {
    private final int slotId;
    private boolean autoLoadImages;
    private NativePromoAdListener listener;
    private NativePromoBanner banner;
    private View registered;

    public NativePromoAd(int slotId, Context context) {
        this.slotId = slotId;
    }

    public void setAutoLoadImages(boolean autoLoadImages) {
        this.autoLoadImages = autoLoadImages;
    }

    public void setListener(NativePromoAdListener listener) {
        this.listener = listener;
    }

    /**
     * No request is made: a slot id above 0 always loads and any other finds no ad, unlike the
     * MyTarget SDK, whose load asks its ad server.
     */
    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (slotId <= 0) {
                    if (listener != null) listener.onNoAd("no ad for slot " + slotId, NativePromoAd.this);
                    return;
                }
                banner = new NativePromoBanner(slotId, autoLoadImages);
                if (listener != null) listener.onLoad(NativePromoAd.this);
            }
        });
    }

    public NativePromoBanner getBanner() {
        return banner;
    }

    public void registerView(ContentStreamAdView view) {
        registered = view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onClick(NativePromoAd.this);
            }
        });
    }

    public void unregisterView() {
        if (registered != null) registered.setOnClickListener(null);
        registered = null;
    }

    public interface NativePromoAdListener {
        void onLoad(NativePromoAd ad);

        void onNoAd(String reason, NativePromoAd ad);

        void onClick(NativePromoAd ad);
    }
}
