/*
 * Adapts Google Mobile Ads native loading to the SDK's Adapter interface. init takes the context,
 * ad unit id, ad type and an image-URL flag from positional arguments. loadAd builds an AdLoader
 * with app-install listeners, content-ad listeners or both, depending on the ad type. Each
 * listener turns the loaded Google ad into one CampaignEx, may report timing through ReportData,
 * and passes the result to the AdapterListener. registerView later attaches the stored Google ad
 * object to a matching Google ad view. The callbacks share the listener, campaign, campaigns and
 * requestTime fields, so init (and setReporter, if wanted) must run before loadAd.
 */
package com.mintegral.msdk.base.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.mintegral.msdk.base.common.report.ReportData;
import com.mintegral.msdk.base.entity.CampaignEx;
import com.mintegral.msdk.base.utils.LogUtil;
import com.mintegral.msdk.out.Adapter;
import com.mintegral.msdk.out.AdapterListener;
import com.mintegral.msdk.out.Campaign;
import com.mintegral.msdk.out.Frame;

import java.util.ArrayList;
import java.util.List;

public class AdmobNativeAdapter implements Adapter
{
    public static final String TAG = AdmobNativeAdapter.class.getSimpleName();
    /**
     * Both loader fields are replaced on every loadAd call, so only the latest request is held.
     */
    private AdLoader.Builder builder;
    private AdLoader adLoader;
    /**
     * The next four fields are written by init and read by loadAd; they keep their old values if a
     * later init call fails part way.
     */
    private Context context;
    private String adUnitId;
    private AdapterListener listener;
    private String adType;
    /**
     * Passed to NativeAdOptions in loadAd; it stays false unless init succeeds in reading a fourth
     * argument.
     */
    private boolean returnUrlsForImages = false;
    /**
     * 上报基本数据
     */
    ReportData reporter;
    /**
     * Holds the most recently built campaign; the AdListener's onAdOpened reports this object as
     * clicked, so a click is always tied to the last ad that loaded.
     */
    CampaignEx campaign;
    /**
     * Each load callback replaces this with a new list holding one campaign; the Frame built in
     * load mode 1 wraps this list.
     */
    public List<CampaignEx> campaigns;
    /**
     * Set only when a reporter exists at loadAd time; the reported duration is callback time minus
     * this value, e.g. a request at 1000 ms and a load at 1350 ms reports "350".
     */
    long requestTime;
    /**
     * Chooses how a loaded ad is delivered: 0 calls onAdLoaded with the campaign list, 1 wraps the
     * list in one Frame and calls onFrameAdLoaded, and any other value delivers nothing. As a
     * field it starts at 0.
     */
    int loadMode;
    
    /**
     * if there is no reporter , means not to report data
     * 
     * @param reporter
     */
    public final void setReporter(ReportData reporter)
    {
        // Call this before loadAd; otherwise requestTime is not recorded for this request and the
        // duration is measured from an earlier or zero start.
        this.reporter = reporter;
    }

    /**
     * Expects params in the order Context, ad unit id String, ad type String, Boolean. Returns
     * false if the Google ad classes are missing, if any argument is missing or of the wrong type,
     * or if the ad unit id is empty.
     */
    @Override
    public boolean init(Object... params)
    {
        try
        {
            // Only checks that the Google ad classes can be loaded from the classpath.
            if (!isGoogleServiceAvailable())
            {
                LogUtil.info(TAG, "Try to load ad from \"google play service\" but google play service not found.");
                return false;
            }
            else
            {
                // An index, cast or unboxing failure on params ends here quietly with false. A
                // null fourth argument also fails, because unboxing it throws.
                try
                {
                    context = (Context) params[0];
                    adUnitId = (String) params[1];
                    adType = (String) params[2];
                    returnUrlsForImages = (Boolean) params[3];
                    // Null or empty ids are rejected, but the fields above have already been
                    // stored.
                    if (TextUtils.isEmpty(adUnitId))
                    {
                        return false;
                    }
                    return true;
                }
                catch (Exception e)
                {
                    return false;
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }
    }
    
    /**
     * Returns false only when the Google classes are missing. Otherwise it returns true, even if
     * building the request threw; such failures reach the caller through onError instead.
     */
    @Override
    public boolean loadAd(AdapterListener adapterListener)
    {
        // The listener is stored first so that every later error path can report through it.
        listener = adapterListener;
        try
        {
            // Unlike init, a missing class here is also reported to the listener before returning
            // false.
            try
            {
                Class.forName("com.google.android.gms.ads.AdLoader");
                Class.forName("com.google.android.gms.ads.formats.NativeCustomTemplateAd");
            }
            catch (ClassNotFoundException e)
            {
                if (listener != null) listener.onError("ClassNotFound:com.google.android.gms.ads.*, is google play service added to your project?");
                return false;
            }
            // A new builder is created for each request, using the context and ad unit id set by
            // init.
            builder = new AdLoader.Builder(context, adUnitId);

            // A null or empty ad type falls back to "both", which registers listeners for both ad
            // formats.
            if (TextUtils.isEmpty(adType))
            {
                adType = "both";

            }
            // Timing is tracked only when a reporter is present; the reporter is given the same
            // type value 6 that the campaigns receive.
            if (reporter != null)
            {
                requestTime = System.currentTimeMillis();
                reporter.setType(6);
            }
            // "both" registers two listeners, "admob_type" only the app-install one, and
            // "admob_content" only the content one. Any other value registers no format listener,
            // but the request is still built and sent.
            if ("both".equals(adType))
            {
                builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener()
                {
                    @Override
                    public void onAppInstallAdLoaded(NativeAppInstallAd ad)
                    {
                        // This branch runs when the ad is non-null or when there is no listener.
                        // The else branch is reached only when the ad is null and a listener
                        // exists.
                        if (ad != null || getListener() == null)
                        {
                            if (reporter != null)
                            {
                                reporter.setDuration(System.currentTimeMillis() - requestTime + "");
                                reporter.setResult(1);
                                reporter.report();
                            }
                            // The local list goes to onAdLoaded and the field list goes into the
                            // Frame; both hold the same single campaign.
                            List<CampaignEx> campaigns = new ArrayList<CampaignEx>();
                            AdmobNativeAdapter.this.campaigns = new ArrayList<CampaignEx>();
                            campaign = new CampaignEx();
                            // Uses the URI of the first image, or null if any link in the chain is
                            // missing.
                            campaign.setImageUrl(ad.getImages() != null && ad.getImages().size() != 0 && ad.getImages().get(0) != null && ad.getImages().get(0).getUri() != null ? ad.getImages().get(0).getUri().toString() : null);
                            campaign.setAdCall(ad.getCallToAction() == null ? null : ad.getCallToAction().toString());
                            campaign.setIconUrl(ad.getIcon() == null || ad.getIcon().getUri() == null ? null : ad.getIcon().getUri().toString());
                            // Drawables are copied only when present, so URL-only ads leave the
                            // icon and big drawables unset.
                            if (ad.getIcon() != null && ad.getIcon().getDrawable() != null)
                            {
                                campaign.setIconDrawable(ad.getIcon().getDrawable());
                            }
                            if (ad.getImages() != null && ad.getImages().size() > 0 && ad.getImages().get(0) != null && ad.getImages().get(0).getDrawable() != null)
                            {
                                campaign.setBigDrawable(ad.getImages().get(0).getDrawable());
                            }
                            campaign.setAppName(ad.getHeadline() == null ? null : ad.getHeadline().toString());
                            campaign.setAppDesc(ad.getBody() == null ? null : ad.getBody().toString());
                            campaign.setType(6);
                            // Keeps the Google ad object so that registerView can bind it to a
                            // view later.
                            campaign.setNativead(ad);
                            campaign.setRating(ad.getStarRating());
                            campaign.setTemplate(2);
                            campaigns.add(campaign);
                            AdmobNativeAdapter.this.campaigns.add(campaign);
                            // The tag is set after the campaign is added, which still works
                            // because the lists hold the same object; registerView picks the
                            // binding path from this tag.
                            campaign.setSubType("admob_type");
                            if (getListener() != null && loadMode == 0)
                                getListener().onAdLoaded(campaigns);
                            else if (getListener() != null && loadMode == 1)
                            {
                                // Load mode 1 delivers a list holding one Frame, which wraps the
                                // campaigns field.
                                Frame frame = new Frame();
                                frame.setCampaigns(AdmobNativeAdapter.this.campaigns);
                                frame.setTemplate(2);
                                List<Frame> frames = new ArrayList<Frame>();
                                frames.add(frame);
                                getListener().onFrameAdLoaded(frames);

                            }
                        }
                        else
                        {
                            getListener().onError("admob data error.");
                        }
                    }
                });
                // Content ads are mapped like install ads, but the logo is used as the icon and no
                // star rating is set.
                builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener()
                {
                    @Override
                    public void onContentAdLoaded(NativeContentAd ad)
                    {
                        // A null ad with a listener present ends here with an error; nothing is
                        // reported to the reporter.
                        if (ad == null && getListener() != null)
                        {
                            getListener().onError("admob data error.");
                            return;
                        }
                        if (reporter != null)
                        {
                            reporter.setDuration(System.currentTimeMillis() - requestTime + "");
                            reporter.setResult(1);
                            reporter.report();
                        }
                        List<CampaignEx> campaigns = new ArrayList<CampaignEx>();
                        AdmobNativeAdapter.this.campaigns = new ArrayList<CampaignEx>();
                        campaign = new CampaignEx();
                        // An exception in these text and URL steps is printed, and the campaign
                        // keeps whatever fields were already set.
                        try
                        {
                            campaign.setAdCall(ad.getCallToAction() == null ? null : ad.getCallToAction().toString());
                            campaign.setIconUrl(ad.getLogo() == null || ad.getLogo().getUri() == null ? null : ad.getLogo().getUri().toString());
                            campaign.setAppName(ad.getHeadline() == null ? null : ad.getHeadline().toString());
                            campaign.setAppDesc(ad.getBody() == null ? null : ad.getBody().toString());
                            campaign.setImageUrl(ad.getImages() != null && ad.getImages().size() != 0 && ad.getImages().get(0) != null && ad.getImages().get(0).getUri() != null ? ad.getImages().get(0).getUri().toString() : null);

                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                        if (ad.getLogo() != null && ad.getLogo().getDrawable() != null)
                        {
                            campaign.setIconDrawable(ad.getLogo().getDrawable());
                        }
                        if (ad.getImages() != null && ad.getImages().size() > 0 && ad.getImages().get(0).getDrawable() != null)
                        {
                            campaign.setBigDrawable(ad.getImages().get(0).getDrawable());
                        }
                        campaign.setType(6);
                        campaign.setTemplate(2);
                        campaign.setNativead(ad);
                        campaigns.add(campaign);
                        AdmobNativeAdapter.this.campaigns.add(campaign);
                        // Tags the campaign so that registerView binds it to a
                        // NativeContentAdView.
                        campaign.setSubType("admob_content");
                        if (getListener() != null && loadMode == 0)
                            getListener().onAdLoaded(campaigns);
                        else if (getListener() != null && loadMode == 1)
                        {
                            // Unlike the install path above, this Frame is given no template
                            // value.
                            Frame frame = new Frame();
                            frame.setCampaigns(AdmobNativeAdapter.this.campaigns);
                            List<Frame> frames = new ArrayList<Frame>();
                            frames.add(frame);
                            getListener().onFrameAdLoaded(frames);
                        }

                    }
                });
            }

            else if ("admob_type".equals(adType))
            {
                // Install-only mode builds the same campaign as the install listener in "both",
                // but returns early on a null ad.
                builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener()
                {
                    @Override
                    public void onAppInstallAdLoaded(NativeAppInstallAd ad)
                    {

                        if (ad == null && getListener() != null)
                        {
                            getListener().onError("admob data error.");
                            return;
                        }
                        if (reporter != null)
                        {
                            reporter.setDuration(System.currentTimeMillis() - requestTime + "");
                            reporter.setResult(1);
                            reporter.report();
                        }

                        List<CampaignEx> campaigns = new ArrayList<CampaignEx>();
                        AdmobNativeAdapter.this.campaigns = new ArrayList<CampaignEx>();
                        campaign = new CampaignEx();
                        campaign.setImageUrl(ad.getImages() != null && ad.getImages().size() != 0 && ad.getImages().get(0) != null && ad.getImages().get(0).getUri() != null ? ad.getImages().get(0).getUri().toString() : null);
                        campaign.setAdCall(ad.getCallToAction() == null ? null : ad.getCallToAction().toString());
                        campaign.setIconUrl(ad.getIcon() == null || ad.getIcon().getUri() == null ? null : ad.getIcon().getUri().toString());
                        campaign.setAppName(ad.getHeadline() == null ? null : ad.getHeadline().toString());
                        campaign.setAppDesc(ad.getBody() == null ? null : ad.getBody().toString());
                        if (ad.getIcon() != null && ad.getIcon().getDrawable() != null)
                        {
                            campaign.setIconDrawable(ad.getIcon().getDrawable());
                        }
                        if (ad.getImages() != null && ad.getImages().size() > 0 && ad.getImages().get(0) != null && ad.getImages().get(0).getDrawable() != null)
                        {
                            campaign.setBigDrawable(ad.getImages().get(0).getDrawable());
                        }
                        campaign.setRating(ad.getStarRating());
                        campaign.setType(6);
                        campaign.setNativead(ad);
                        campaign.setRating(ad.getStarRating());
                        campaign.setTemplate(2);
                        campaigns.add(campaign);
                        AdmobNativeAdapter.this.campaigns.add(campaign);
                        campaign.setSubType("admob_type");
                        if (getListener() != null && loadMode == 0)
                            getListener().onAdLoaded(campaigns);
                        else if (getListener() != null && loadMode == 1)
                        {
                            Frame frame = new Frame();
                            frame.setCampaigns(AdmobNativeAdapter.this.campaigns);
                            List<Frame> frames = new ArrayList<Frame>();
                            frames.add(frame);
                            getListener().onFrameAdLoaded(frames);

                        }

                    }
                });

            }
            else if ("admob_content".equals(adType))
            {
                // Content-only mode sets the rating to 0 explicitly, since a content ad carries no
                // star rating.
                builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener()
                {
                    @Override
                    public void onContentAdLoaded(NativeContentAd ad)
                    {

                        if (ad == null && getListener() != null)
                        {
                            getListener().onError("admob data error.");
                            return;
                        }
                        if (reporter != null)
                        {
                            reporter.setDuration(System.currentTimeMillis() - requestTime + "");
                            reporter.setResult(1);
                            reporter.report();
                        }

                        List<CampaignEx> campaigns = new ArrayList<CampaignEx>();
                        AdmobNativeAdapter.this.campaigns = new ArrayList<CampaignEx>();
                        campaign = new CampaignEx();
                        campaign.setImageUrl(ad.getImages() != null && ad.getImages().size() != 0 && ad.getImages().get(0) != null && ad.getImages().get(0).getUri() != null ? ad.getImages().get(0).getUri().toString() : null);
                        campaign.setAdCall(ad.getCallToAction() == null ? null : ad.getCallToAction().toString());
                        campaign.setIconUrl(ad.getLogo() == null || ad.getLogo().getUri() == null ? null : ad.getLogo().getUri().toString());
                        campaign.setAppName(ad.getHeadline() == null ? null : ad.getHeadline().toString());
                        campaign.setAppDesc(ad.getBody() == null ? null : ad.getBody().toString());
                        campaign.setType(6);
                        campaign.setNativead(ad);
                        campaign.setRating(0d);
                        if (ad.getLogo() != null && ad.getLogo().getDrawable() != null)
                        {
                            campaign.setIconDrawable(ad.getLogo().getDrawable());
                        }
                        if (ad.getImages() != null && ad.getImages().size() > 0 && ad.getImages().get(0) != null && ad.getImages().get(0).getDrawable() != null)
                        {
                            campaign.setBigDrawable(ad.getImages().get(0).getDrawable());
                        }

                        campaign.setTemplate(2);
                        // The campaign is added to both lists before delivery, as in the other
                        // callbacks.
                        AdmobNativeAdapter.this.campaigns.add(campaign);
                        campaign.setSubType("admob_content");
                        campaigns.add(campaign);
                        if (getListener() != null && loadMode == 0)
                            getListener().onAdLoaded(campaigns);
                        else if (getListener() != null && loadMode == 1)
                        {
                            Frame frame = new Frame();
                            frame.setCampaigns(AdmobNativeAdapter.this.campaigns);
                            List<Frame> frames = new ArrayList<Frame>();
                            frames.add(frame);
                            getListener().onFrameAdLoaded(frames);

                        }

                    }
                });
            }
            // Registered for every ad type. A load failure reaches the listener with the numeric
            // code appended, e.g. "admob load error 3".
            builder.withAdListener(new AdListener()
            {

                @Override
                public void onAdFailedToLoad(int errorCode)
                {
                    super.onAdFailedToLoad(errorCode);
                    if (getListener() != null)
                        getListener().onError("admob load error " + errorCode);
                }

                // An opened ad is reported to the listener as a click on the campaign field.
                @Override
                public void onAdOpened()
                {
                    super.onAdOpened();
                    if (getListener() != null)
                        getListener().onAdClicked(campaign);
                }

            });
            // When the flag is true, the Google SDK returns image URIs without downloading the
            // images, so the drawable branches above are skipped.
            builder.withNativeAdOptions(new NativeAdOptions.Builder().setReturnUrlsForImageAssets(returnUrlsForImages).build());
            adLoader = builder.build();
            // Loading starts only after all listeners and options are attached, because the
            // AdLoader is built from the builder's state at this point.
            adLoader.loadAd(new PublisherAdRequest.Builder().build());
        }
        catch (Exception e)
        {
            // Any exception while building or starting the request is logged, and the listener
            // gets a generic error; the method still returns true.
            LogUtil.error(TAG, e.getMessage());
            if (listener != null) listener.onError("admob crash nothing reason");
        }
        return true;
    }

    /**
     * The list of clickable views is ignored; binding is done for the whole view.
     */
    @Override
    public void registerView(Campaign ad, View view, List<View> clickable)
    {
        registerView(ad, view);
    }

    /**
     * Requires ad to be a CampaignEx created by this adapter. A view is bound only when the
     * subtype tag, the stored Google ad class and the view class all match; in every other case
     * nothing happens.
     */
    @Override
    public void registerView(Campaign ad, View view)
    {

        // A missing Google class is reported to the listener, and the method returns before any
        // cast.
        try
        {
            Class.forName("com.google.android.gms.ads.AdLoader");
            Class.forName("com.google.android.gms.ads.formats.NativeCustomTemplateAd");
        }
        catch (ClassNotFoundException e)
        {
            if (listener != null) listener.onError("ClassNotFound:com.google.android.gms.ads.*, is google play service added to your project?");
            return;
        }
        CampaignEx campaign = (CampaignEx) ad;

        // Campaigns tagged "admob_type" carry a NativeAppInstallAd and need a
        // NativeAppInstallAdView.
        if ("admob_type".equals(campaign.getSubType()))
        {
            if (campaign.getNativead() instanceof NativeAppInstallAd)
            {
                NativeAppInstallAd nativeAppInstallAd = (NativeAppInstallAd) campaign.getNativead();
                if (view instanceof NativeAppInstallAdView)
                    ((NativeAppInstallAdView) view).setNativeAd(nativeAppInstallAd);
            }

        }
        else if ("admob_content".equals(campaign.getSubType()))
        {
            // Campaigns tagged "admob_content" carry a NativeContentAd and need a
            // NativeContentAdView.
            if (campaign.getNativead() instanceof NativeContentAd)
            {
                NativeContentAd nativeContentAd = (NativeContentAd) campaign.getNativead();
                if (view instanceof NativeContentAdView)
                    ((NativeContentAdView) view).setNativeAd(nativeContentAd);
            }
        }

    }

    /**
     * Does nothing; a binding made by registerView is not undone here.
     */
    @Override
    public void unregisterView(Campaign ad, View view)
    {
    }

    @Override
    public void unregisterView(Campaign ad, View view, List<View> clickable)
    {

    }

    /**
     * Checks only whether the two Google ad classes can be loaded; it says nothing about the
     * device's Google Play services.
     */
    private static boolean isGoogleServiceAvailable()
    {
        try
        {
            Class.forName("com.google.android.gms.ads.AdLoader");
            Class.forName("com.google.android.gms.ads.formats.NativeCustomTemplateAd");
        }
        catch (ClassNotFoundException e)
        {
            return false;
        }
        return true;
    }

    /**
     * The load callbacks read the listener through this method each time, so calling clearListener
     * after loadAd silences later callbacks.
     */
    public final AdapterListener getListener()
    {
        return listener;
    }

    /**
     * After this call, callbacks skip delivery. A null install ad then takes the delivery branch
     * with no listener.
     */
    public final void clearListener()
    {
        this.listener = null;
    }

}
