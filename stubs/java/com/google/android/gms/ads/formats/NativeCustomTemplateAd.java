// Stand-in for the Google Mobile Ads SDK's custom template ad (not the real SDK): only its presence is checked.
package com.google.android.gms.ads.formats;

public interface NativeCustomTemplateAd {
}
