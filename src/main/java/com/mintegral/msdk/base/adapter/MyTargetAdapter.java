/*
 * Connects the MyTarget native promo ad SDK to the host Adapter interface. init checks that the
 * SDK classes can be loaded and stores the context and placement id. loadAd parses the id as an
 * int, then builds and starts a NativePromoAd. The nested listener turns the loaded banner into
 * one CampaignEx and hands it back either as a campaign list or wrapped in a Frame. registerView
 * and unregisterView attach or detach the SDK ad carried by a campaign. The listener reads and
 * writes the adapter's fields directly, and loadAd relies on the context, id and listener that
 * init stores.
 */
package com.mintegral.msdk.base.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.mintegral.msdk.base.common.report.LoadReporter;
import com.mintegral.msdk.base.entity.CampaignEx;
import com.mintegral.msdk.base.utils.ImageUtil;
import com.mintegral.msdk.base.utils.LogUtil;
import com.mintegral.msdk.out.Adapter;
import com.mintegral.msdk.out.AdapterListener;
import com.mintegral.msdk.out.Campaign;
import com.mintegral.msdk.out.Frame;

import java.util.ArrayList;
import java.util.List;

import ru.mail.android.mytarget.nativeads.NativePromoAd;
import ru.mail.android.mytarget.nativeads.banners.NativePromoBanner;
import ru.mail.android.mytarget.nativeads.views.ContentStreamAdView;

public class MyTargetAdapter implements Adapter {
	public static final String TAG = MyTargetAdapter.class.getSimpleName();
	private AdapterListener listener;
	private Context context;
	private String placementId;

	private MyTagerPromadListener promoAdListener;
	private NativePromoAd nativePromoAd;
	/**
	 * Chooses how onLoad delivers results. It is not assigned here, so it keeps its default of 0,
	 * which sends a plain campaign list; 1 sends one Frame, and any other value delivers nothing.
	 */
	int adType;//0:normal;1:frame

	/**
	 * 加载成功后得到的campaign列表
	 */
	public List<CampaignEx> campaigns;
	/**
	 * Holds the campaign last passed to registerView or the three-argument unregisterView; onClick
	 * reports this one. It stays null if neither was called.
	 */
	CampaignEx campaign;

	LoadReporter reporter;
	/**
	 * Set only when a reporter exists at load time; onLoad subtracts it from the current time.
	 */
	long loadStartTime;

	/**
	 * 初始化方法，保存上下文和placementId
	 * @param objects objects[0]：context，设置给adapter的上下文。
	 *                objects[1]：placementId渠道申请的id,不能为空。
	 */
	@Override
	public boolean init(Object... objects) {

		// When the SDK classes are absent, no field is set and init returns false.
		boolean result = isMyTargetAvailable();
		if (result) {
			try {
				// Too few arguments, or arguments of the wrong types, throw here and fall into the
				// catch, so init returns false.
				promoAdListener = new MyTagerPromadListener(this);
				context = (Context) objects[0];
				placementId = (String) objects[1];
				if (TextUtils.isEmpty(placementId)) {
					return false;
				}
			} catch (Exception e) {
				return false;
			}
		} else {
			LogUtil.error(TAG, "Try to load ad mytarget server not found.");
		}
		return result;
	}

	/**
	 * 加载广告方法，在此方法中调用接入渠道sdk的广告加载方法和加载监听类的设置
	 *
	 * @param listener 接入方给出的回调接口，为空则无法回调给调用者。
	 */
	@Override
	public boolean loadAd(final AdapterListener listener) {

		this.listener = listener;
		try {
			LogUtil.debug("mytarada","====mytarget---try+mytarada");
			// Checks the same classes as isMyTargetAvailable, but also reports the failure through
			// the caller's listener.
			Class.forName("ru.mail.android.mytarget.nativeads.NativePromoAd");
			Class.forName("ru.mail.android.mytarget.nativeads.views.ContentStreamAdView");
			LogUtil.debug("mytarada","====mytarget+++try+mytarada");
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			LogUtil.debug("mytarada","====mytarget---catch+mytarada");
			if (this.listener != null) {
				this.listener.onError("ClassNotFound: added to your project?");
			}
			return false;
		}
		LogUtil.debug("mytarada","====mytarget+mytarada");
		// placementId must hold a decimal int, e.g. "12345" becomes 12345; anything else fails
		// the load.
		try {
			// If init never ran, placementId is null; parseInt(null) throws NumberFormatException,
			// so the load also fails here.
			nativePromoAd = new NativePromoAd(Integer.parseInt(
					placementId), context);
		} catch (NumberFormatException e) {
			if (this.listener != null) {
				this.listener.onError("mytarget load error msg:placementId is not a number");
			}
			return false;
		}
		// Lets the SDK fetch the images itself; onLoad later converts the banner bitmaps into
		// drawables.
		nativePromoAd.setAutoLoadImages(true);
		//增加统计上报
		if (reporter != null) {
			// Timing and reporter state are recorded only when setReporter was called before this
			// load.
			loadStartTime = System.currentTimeMillis();
			reporter.setState(1);
			reporter.setAdSource(7);
		}
		nativePromoAd.load();
		nativePromoAd.setListener(promoAdListener);
		LogUtil.debug("mytarada","====mytarget+========mytarada");
		return true;
	}


	/**
	 * 注册广告的点击区域，只有ContentStreamAdView会被注册
	 */
	@Override
	public void registerView(Campaign campaign, View view) {
		if (isMyTargetAvailable()) {
			this.campaign = (CampaignEx) campaign;
			// Campaigns from other ad sources are ignored, and the ad is registered only on a
			// ContentStreamAdView; any other view is left untouched.
			if (this.campaign.getNativead() instanceof NativePromoAd) {
				NativePromoAd nativeAd = (NativePromoAd) this.campaign
						.getNativead();
				if (view instanceof ContentStreamAdView) {
					ContentStreamAdView contentStreamAdView = (ContentStreamAdView) view;
					nativeAd.registerView(contentStreamAdView);
				}
			}
		}

	}

	/**
	 * 注册广告的点击区域，listMediaViews不使用
	 */
	@Override
	public void registerView(Campaign campaign, View view, List<View> listMediaViews) {
		// The media views are ignored, so this behaves exactly like the two-argument form.
		registerView(campaign,view);
	}


	/**
	 * 判断mytarget是否可用
	 */
	private static boolean isMyTargetAvailable() {
		boolean result = false;
		try {
			Class.forName("ru.mail.android.mytarget.nativeads.NativePromoAd");
			Class.forName("ru.mail.android.mytarget.nativeads.views.ContentStreamAdView");
			result = true;
		} catch (ClassNotFoundException e) {
		}
		return result;
	}

    public final AdapterListener getListener() {
        return listener;
    }

    /**
     * Every callback checks for null, so after this call SDK events are dropped silently.
     */
    public final void clearListener() {
        listener = null;
    }

    public final void setReporter(LoadReporter reporter) {
        this.reporter = reporter;
    }

	/**
	 * This form does nothing; only the three-argument form detaches the ad.
	 */
	@Override
	public void unregisterView(Campaign campaign, View view) {

	}

	/**
	 * 注销监听
	 */
	@Override
	public void unregisterView(Campaign campaign, View view, List<View> listMediaViews) {
		if(isMyTargetAvailable()){
			this.campaign = (CampaignEx) campaign;
			if(this.campaign.getNativead() instanceof NativePromoAd){
				NativePromoAd nativeAd = (NativePromoAd) this.campaign
						.getNativead();
				nativeAd.unregisterView();
			}
		}
	}

	/**
	 * Keeps a reference to the adapter so that SDK callbacks can reach its listener, reporter and
	 * campaign state.
	 */
	static class MyTagerPromadListener implements NativePromoAd.NativePromoAdListener {
		final MyTargetAdapter adapter;

		MyTagerPromadListener(MyTargetAdapter adapter) {
			this.adapter = adapter;
		}

		@Override
		public void onClick(NativePromoAd ad) {

			if (adapter.getListener() != null) {
				// The campaign comes from the last registerView call, not from the clicked ad.
				adapter.getListener().onAdClicked(adapter.campaign);
			}

		}

		@Override
		public void onLoad(NativePromoAd ad) {
			if (ad != null) {
				//上报加载结束
				if (adapter.reporter != null) {
					// For example, a start at 1000 ms and a callback at 1450 ms report "450".
					adapter.reporter.setLoadTime(String.valueOf(System.currentTimeMillis() - adapter.loadStartTime));
					adapter.reporter.report();
				}

				CampaignEx campaignEx = new CampaignEx( );
				final NativePromoBanner banner = ad.getBanner();
				//缺少必要信息时认为广告数据有误
				if(banner.getImage() == null||banner.getImage().getUrl() == null||
						banner.getIcon() == null||banner.getIcon().getUrl() == null||
						banner.getTitle() == null||banner.getDescription() == null||
						banner.getCtaText() == null){
					// A missing image, icon, URL, title, description or call-to-action text
					// rejects the whole ad, and no campaign is stored.
					if (adapter.getListener() != null) {
						adapter.getListener().onError("MyTarget data is err");
					}
				}else{
					String imageUrl = banner.getImage().getUrl();
					String iconUrl = banner.getIcon().getUrl();
					String title = banner.getTitle();
					String desc = banner.getDescription();
					String adCall = banner.getCtaText();
					float rating = banner.getRating();

					List<Campaign> campaignsList= new ArrayList<Campaign>();
					// The list is replaced on each successful load, so it always holds exactly the
					// one new campaign.
					adapter.campaigns = new ArrayList<CampaignEx>();
					campaignEx = new CampaignEx();
					campaignEx.setImageUrl(imageUrl);
					campaignEx.setIconUrl(iconUrl);
					campaignEx.setAppName(title);
					campaignEx.setAppDesc(desc);
					campaignEx.setType(7);
					campaignEx.setNativead(ad);
					campaignEx.setTemplate(2);
					campaignEx.setRating(rating);
					campaignEx.setAdCall(adCall);

					//若返回的icon和image都是bitmap的形式，则需要先将bitmap转化为drawable
					Drawable cardImage = ImageUtil.bitmapToDrawable(banner.getImage().getBitmap());
					Drawable iconImage = ImageUtil.bitmapToDrawable(banner.getIcon().getBitmap());
					// A null drawable means the bitmap was not available; the campaign then
					// carries only the URL.
					if (cardImage != null) {
						campaignEx.setBigDrawable(cardImage);
					}

					if (iconImage != null) {
						campaignEx.setIconDrawable(iconImage);
					}

					adapter.campaigns.add(campaignEx);

					//常规广告只需要 List<Campaign>
					campaignsList.add(campaignEx);
					if (adapter.getListener() != null && adapter.adType == 0) {
						adapter.getListener().onAdLoaded(campaignsList);
					} else if (adapter.getListener() != null && adapter.adType == 1) {
						// Frame delivery wraps the adapter's stored list, whereas list delivery
						// passes the local one; both contain the same single campaign.
						Frame adFrame = new Frame();
						adFrame.setCampaigns(adapter.campaigns);
						adFrame.setTemplate(2);
						List<Frame> frames = new ArrayList<>();
						frames.add(adFrame);
						adapter.getListener().onFrameAdLoaded(frames);
					}

				}
			}
		}

		@Override
		public void onNoAd(String reason, NativePromoAd ad) {
			if (adapter.getListener() != null) {
				// String.valueOf turns a null reason into the text "null".
				adapter.getListener().onError("mytarget load error msg:" + String.valueOf(reason));
			}
		}
	}
}
