// Stand-in for the MyTarget SDK's content stream ad view (not the real SDK).
package ru.mail.android.mytarget.nativeads.views;

import android.content.Context;
import android.widget.FrameLayout;

public class ContentStreamAdView extends FrameLayout {
    public ContentStreamAdView(Context context) {
        super(context);
    }
}
