// Stand-in for the GDT (Tencent) ad SDK's BannerView (not the real SDK): a plain coloured 320x50 dp
// view that loads when given an app id and a placement id, and fails otherwise; once added to a
// layout it shows and stays. Listener calls go through the main looper.
package com.qq.e.ads.banner;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

public class BannerView extends FrameLayout {
    private final String appId;
    private final String posId;
    private AbstractBannerADListener listener;

    public BannerView(Activity activity, ADSize size, String appId, String posId) {
        super(activity);
        this.appId = appId;
        this.posId = posId;
        float density = activity.getResources().getDisplayMetrics().density;
        setMinimumWidth((int) (320 * density));
        setMinimumHeight((int) (50 * density));
        setBackgroundColor(Color.rgb(0x1e, 0x88, 0xe5));
    }

    /**
     * The seconds are ignored here, while the SDK's banner uses them as its auto-refresh interval.
     */
    public void setRefresh(int seconds) {
    }

    public void setADListener(AbstractBannerADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(posId)) {
                    listener.onNoAD(new AdError(4001, "missing app id or placement id"));
                } else {
                    listener.onADReceiv();
                }
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
