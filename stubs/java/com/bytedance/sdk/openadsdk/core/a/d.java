// Stand-in for the Toutiao SDK's ad click handler (not the real SDK): a click reports the view's size
// and where it was last touched.
package com.bytedance.sdk.openadsdk.core.a;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.bytedance.sdk.openadsdk.core.e.i;
import com.bytedance.sdk.openadsdk.downloadnew.core.ITTDownloadAdapter;

public abstract class d implements View.OnClickListener, View.OnTouchListener {
    private int touchX;
    private int touchY;

    public d(Context context, i model, String tag, int source) {
    }

    public abstract void a(View view, int width, int height, int clickX, int clickY);

    /** The view whose clicks are reported; the stand-in reports every view it listens to. */
    public void a(View view) {
    }

    /** The download adapter a click would start; the stand-in starts no downloads. */
    public void a(ITTDownloadAdapter adapter) {
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        touchX = (int) event.getX();
        touchY = (int) event.getY();
        return false;
    }

    @Override
    public void onClick(View view) {
        a(view, view.getWidth(), view.getHeight(), touchX, touchY);
    }
}
