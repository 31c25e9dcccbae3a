/*
 * Declares the feed-ad contract on top of TTNativeAd. Most members restate inherited accessors and
 * view-registration methods with @Override. It also declares a deprecated two-flag getAdView and a
 * setter for a TTFeedAd$VideoAdListener.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public interface TTFeedAd extends TTNativeAd{

    @Override
    Bitmap getAdLogo();

    @Override
    String getTitle();

    @Override
    String getDescription();

    @Override
    String getSource();

    @Override
    TTImage getIcon();

    @Override
    List<TTImage> getImageList();

    @Override
    int getInteractionType();

    @Override
    int getImageMode();

    @Override
    TTAdDislike getDislikeDialog(Activity activity);
    @Override
    DownloadStatusController getDownloadStatusController();

    /**
     * Simplest registration overload: one container view with a single click view and the
     * interaction listener.
     */
    @Override
    void registerViewForInteraction(@NonNull ViewGroup viewGroup,
    											@NonNull View clickView,TTNativeAd$AdInteractionListener adListener);

    /**
     * Takes a list of click views and an optional list of creative views.
     */
    @Override
    void registerViewForInteraction(@NonNull ViewGroup viewGroup,
                                    @NonNull List<View> clickViews,
                                   @Nullable List<View> creativeViews,TTNativeAd$AdInteractionListener adListener);

    /**
     * The widest overload, which adds an optional dislike view to the two view lists.
     */
    @Override
    void registerViewForInteraction(@NonNull ViewGroup viewGroup,
                             @NonNull List<View> clickViews,
                             @Nullable List<View> creativeViews,
                             @Nullable View dislikeView,
                             TTNativeAd$AdInteractionListener adListener);
    @Override
    void setDownloadListener(TTAppDownloadListener listener);
    @Override
    void setActivityForDownloadApp(@NonNull Activity activity);


    @Deprecated
    View getAdView(boolean isBannerSize, boolean autoBindDislike);


    @Override
    View getAdView();

    void setVideoAdListener(TTFeedAd$VideoAdListener listener);
}
