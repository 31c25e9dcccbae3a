// Stand-in for the Mintegral SDK's public ad campaign (not the real SDK): the texts, images and rating of one native ad.
package com.mintegral.msdk.out;

import android.graphics.drawable.Drawable;

public class Campaign {
    private String appName;
    private String appDesc;
    private String iconUrl;
    private String imageUrl;
    private String adCall;
    private Drawable iconDrawable;
    private Drawable bigDrawable;
    private double rating;
    private int type;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppDesc(String appDesc) {
        this.appDesc = appDesc;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setAdCall(String adCall) {
        this.adCall = adCall;
    }

    public void setIconDrawable(Drawable iconDrawable) {
        this.iconDrawable = iconDrawable;
    }

    public Drawable getBigDrawable() {
        return bigDrawable;
    }

    public void setBigDrawable(Drawable bigDrawable) {
        this.bigDrawable = bigDrawable;
    }

    public void setRating(double rating) {
        this.rating = rating;
    }

    public void setType(int type) {
        this.type = type;
    }
}
