// Stand-in for the GDT (Tencent) ad SDK's NativeExpressADView (not the real SDK): a plain coloured
// view; render() shows it (render success, exposure), and the ad is closed a second later, as a
// player closing it would. Listener calls go through the main looper.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class NativeExpressADView extends FrameLayout {
    private final NativeExpressAD.NativeExpressADListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean destroyed;

    NativeExpressADView(Context context, ADSize size, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
        setAdSize(size);
        setBackgroundColor(Color.rgb(0xfb, 0x8c, 0x00));
    }

    public void setAdSize(ADSize size) {
        float density = getResources().getDisplayMetrics().density;
        setMinimumWidth(size.width > 0 ? (int) (size.width * density) : 0);
        setMinimumHeight((int) (250 * density));
    }

    public void render() {
        final NativeExpressADView view = this;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onRenderSuccess(view);
                listener.onADExposure(view);
            }
        });
        // The SDK reports onADClosed only when the player closes the ad, but here it fires one
        // second after every render() unless destroy() came first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!destroyed) {
                    listener.onADClosed(view);
                }
            }
        }, 1000);
    }

    public void destroy() {
        destroyed = true;
    }
}
