// Stand-in for the Toutiao SDK's native ad contract (not the real SDK): the members TTFeedAd restates.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public interface TTNativeAd {
    Bitmap getAdLogo();

    String getTitle();

    String getDescription();

    String getSource();

    TTImage getIcon();

    List<TTImage> getImageList();

    int getInteractionType();

    int getImageMode();

    TTAdDislike getDislikeDialog(Activity activity);

    DownloadStatusController getDownloadStatusController();

    void registerViewForInteraction(ViewGroup viewGroup, View clickView, TTNativeAd$AdInteractionListener listener);

    void registerViewForInteraction(ViewGroup viewGroup, List<View> clickViews, List<View> creativeViews,
                                    TTNativeAd$AdInteractionListener listener);

    void registerViewForInteraction(ViewGroup viewGroup, List<View> clickViews, List<View> creativeViews,
                                    View dislikeView, TTNativeAd$AdInteractionListener listener);

    void setDownloadListener(TTAppDownloadListener listener);

    void setActivityForDownloadApp(Activity activity);

    View getAdView();
}
