/*
 * Coordinates interstitial, video and banner adverts through one process-wide instance. It
 * forwards application and activity lifecycle calls to every advert plugin held by
 * AdvertAdapterFactory. In init it starts reporting and online configuration, and initAdverts
 * later builds one playlist per advert type from the configured slots. Show calls take the head of
 * a playlist and check network, plugin presence, switches and, for interstitials, a minimum
 * interval; they then post the plugin work to the UI thread through runnable and callback objects
 * built with this helper. When a show ends, showEnd raises the per-type and per-slot counts and
 * re-sorts that playlist by weighted round-robin, so the next show may pick a different head.
 */
package com.drateno.advert.helper;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.liulishuo.okdownload.b;
import com.drateno.advert.AdvertLifecycle;
import com.drateno.advert.AdvertPlugin;
import com.drateno.advert.callback.AdShowListener;
import com.drateno.advert.banner.BannerAdvert;
import com.drateno.advert.callback.BannerCallback;
import com.drateno.advert.callback.InterstitialCallback;
import com.drateno.advert.callback.VideoCallback;
import com.drateno.advert.config.AdvertAdapterFactory;
import com.drateno.advert.config.AdvertType;
import com.drateno.advert.config.AdConfigReader;
import com.drateno.advert.config.AdControl;
import com.drateno.advert.config.AdType;
import com.drateno.advert.entity.AdErrorCode;
import com.drateno.advert.interstitial.InterstitialAdvertBase;
import com.drateno.advert.open.Yodo1Advert;
import com.drateno.advert.util.AdSwitchUtils;
import com.drateno.advert.util.PermissionUtils;
import com.drateno.advert.video.BaseVideoAdvert;
import com.drateno.analytics.lifecycle.AnalyticsLifecycle;
import com.drateno.http.core.HttpManager;
import com.drateno.onlineconfig.OnlineConfig;
import com.drateno.sdk.core.Logger;
import com.drateno.sdk.core.PropertiesLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Implements AdvertLifecycle so lifecycle events can be routed here. The private constructor and
 * getInstance keep a single instance, and most fields are package-private.
 */
public final class AdvertHelper implements AdvertLifecycle {
	Activity activity;
	// --MARK--插屏广告
	/**
	 * 插屏广告播放列表
	 */
	ArrayList<String> interstitialPlaylist = new ArrayList<String>();
	/**
	 * Interstitial slot configurations in configuration order. showEnd raises their showTimes, and
	 * sortAdvertPlayList rebuilds interstitialPlaylist from them.
	 */
	ArrayList<AdSlotConfig> interstitialAdverts = new ArrayList<AdSlotConfig>();
	/**
	 * Total interstitial shows since the last initAdverts call. It is the divisor for each slot's
	 * played share when the playlist is sorted.
	 */
	int interstitialShowCount = 0;
	/**
	 * Time in epoch millis of the last interstitial show. showInterstitialAd rejects a call made
	 * sooner than the configured interval after it; at 0, the first call passes for any realistic
	 * interval.
	 */
	long lastInterstitialShowTime = 0;

	// --MARK--视频广告
	ArrayList<String> videoPlaylist = new ArrayList<String>();
	/**
	 * Video slot configurations, used for videoPlaylist the same way interstitialAdverts is used
	 * for interstitials.
	 */
	ArrayList<AdSlotConfig> videoAdverts = new ArrayList<AdSlotConfig>();
	/**
	 * banner广告播放列表
	 */
	ArrayList<String> bannerPlaylist = new ArrayList<String>();
	/**
	 * Banner slot configurations, re-sorted into bannerPlaylist after each banner showEnd.
	 */
	ArrayList<AdSlotConfig> bannerAdverts = new ArrayList<AdSlotConfig>();

	/**
	 * Video and banner show totals, each used as the sorting divisor for its type, like
	 * interstitialShowCount.
	 */
	int videoShowCount = 0;
	int bannerShowCount = 0;
	/**
	 * Ensures initAdvertList runs once per type per process, because it appends to the lists
	 * without clearing them.
	 */
	boolean advertListInitialized = false;
	private static AdvertHelper instance;
	/**
	 * Key passed to init. initAdverts stops early while it is empty.
	 */
	String gameAppkey = "";
	/**
	 * True only while onlineConfigReceiver is registered, so onDestroy unregisters it at most
	 * once.
	 */
	private boolean receiverRegistered;
	private BroadcastReceiver onlineConfigReceiver;// 广播接受器
	/**
	 * Set on the first init call, before any check that can return early. Later calls therefore
	 * return at once, even if that first call stopped before start().
	 */
	private boolean initialized;

	private AdvertHelper() {
		receiverRegistered = false;
		// The receiver is built once here with this helper. init registers it only when no cached
		// configuration exists.
		onlineConfigReceiver = new OnlineConfigReceiver(this);
		initialized = false;
	}

	/**
	 * Creates the instance lazily. The method is synchronized so two threads cannot both see null
	 * and create two instances.
	 */
	public static synchronized AdvertHelper getInstance() {
		if (instance == null)
			instance = new AdvertHelper();
		return instance;
	}



	@Override
	public final void onCreateApplication(Application application) {
		AnalyticsLifecycle.createApp();
		// Starts online configuration at application level with an empty key; init starts it again
		// with the game key.
		OnlineConfig.getInstance().start(application, "");
		// Plugins are created here only when configuration is already cached locally; otherwise
		// the loop below walks whatever adapters the factory already holds.
		if (OnlineConfig.getInstance().hasConfigData()) {
			AdvertAdapterFactory.getInstance().init(application);// 创建插件
		}
		// Forwards the call to every non-null plugin of every advert type. The same double loop is
		// used in the other lifecycle methods.
		for (AdvertType key : AdvertType.copyValues()) {
			for (Map.Entry<String, AdvertPlugin> plugin : AdvertAdapterFactory.getInstance().getAdapters(key).entrySet()) {
				if (plugin.getValue() != null)
					plugin.getValue().onCreateApplication(application);
			}
		}
	}

	public final void init(Activity activity, String gameAppkey) {
		if (initialized) {
			Logger.logInfo("Yodo1Advert 已初始化完成 ");
			return;
		} else {
			initialized = true;
		}
		this.gameAppkey = gameAppkey;
		this.activity = activity;
		// The returned text is only tested for the marker below. Debug and info logging are
		// switched on only when it contains the marker; otherwise they keep their defaults.
		String openLog = b.a(".drateno");

		if (!TextUtils.isEmpty(openLog) && (openLog.contains("openYodo1Log"))) {
			Logger.enableDebug(true);
			Logger.setInfoEnabled(true);
			Logger.logDebug("开启Yodo1Log，打开测试模式");
		}

		String version = PropertiesLoader.getInstance().getProperty(activity, "version.properties", "versionname");
		Logger.logVerbose("Yodo1Advert 当前SDK版本号为 ： " + version);
		HttpManager.getInstance().init(activity);// 初始化上报
		// Queued after HttpManager.init, so the report task runs with reporting already
		// initialised.
		activity.runOnUiThread(new ReportTask(this, activity, gameAppkey));
		OnlineConfig.getInstance().start(activity, gameAppkey);// 拉取在线参数
		// With no cached configuration, advert start-up is deferred. A receiver for the
		// configuration action is registered at the highest priority, and this method returns
		// without calling start().
		if (!OnlineConfig.getInstance().hasConfigData()) {
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("cn.drateno.broadcastreceiverregister.OnlineConfig");
			intentFilter.setPriority(Integer.MAX_VALUE);
			activity.registerReceiver(onlineConfigReceiver, intentFilter);
			receiverRegistered = true;
		} else {
			// init adverts
			Logger.logDebug("Yodo1OnlineConfig 本地有相关数据，初始化广告");
			// When this switch check returns true, init stops here, before permissions are
			// requested or start() runs.
			boolean isAdvertCloseOutside = AdSwitchUtils.isSwitchOnOutsideChina(activity);
			if (isAdvertCloseOutside) {
				Logger.logInfo("Yodo1Advert   中文环境下广告打开 非中文不初始化");
				return;
			}
			if (AdSwitchUtils.isRequestPermissionEnabled()) {
				Logger.logInfo("Yodo1Advert   申请所需权限");
				PermissionUtils.requestPermissionsIfNeeded(activity);
			}
			// start() runs UiPostRunnable on a new thread, so init returns without waiting for it.
			start();
		}
	}

	/**
	 * @category 广告开始
	 */
	final void start() {
		new Thread(new UiPostRunnable(this)).start();
	}

	@Override
	public final void onCreate(Activity activity) {

	}

	@Override
	public final void onStart(Activity activity) {
		for (AdvertType key : AdvertType.copyValues()) {
			for (Map.Entry<String, AdvertPlugin> plugin : AdvertAdapterFactory.getInstance().getAdapters(key).entrySet()) {
				if (plugin.getValue() != null
						) {
					plugin.getValue().onStart(activity);
				}
			}
		}
	}

	@Override
	public final void onResume(Activity activity) {
		// Plugins are resumed only when configuration data exists. Analytics resume and a fresh
		// configuration fetch happen on every resume.
		if (OnlineConfig.getInstance().hasConfigData()) {
			refreshOnResume(activity);
		}

		AnalyticsLifecycle.onResume(activity);
		OnlineConfig.getInstance().fetchOnlineConfig(activity);
	}

	/**
	 * @category 在UI线程执行恢复任务
	 */
	public final void refreshOnResume(Activity activity) {
		// Posts ResumeAdsRunnable to the UI thread. When called on the UI thread, runOnUiThread
		// runs it immediately.
		activity.runOnUiThread(new ResumeAdsRunnable(this, activity));
	}

	@Override
	public final void onPause(Activity activity) {
		for (AdvertType key : AdvertType.copyValues()) {
			for (Map.Entry<String, AdvertPlugin> plugin : AdvertAdapterFactory.getInstance().getAdapters(key).entrySet()) {
				if (plugin.getValue() != null
						) {
					plugin.getValue().onPause(activity);
				}
			}
		}
		// Analytics pause runs only after every plugin has paused.
		AnalyticsLifecycle.onPause(activity);
	}

	@Override
	public final void onStop(Activity activity) {
		for (AdvertType key : AdvertType.copyValues()) {
			for (Map.Entry<String, AdvertPlugin> plugin : AdvertAdapterFactory.getInstance().getAdapters(key).entrySet()) {
				if (plugin.getValue() != null
						) {
					plugin.getValue().onStop(activity);
				}
			}
		}
	}

	@Override
	public final void onDestroy(Activity activity) {
		for (AdvertType key : AdvertType.copyValues()) {
			for (Map.Entry<String, AdvertPlugin> plugin : AdvertAdapterFactory.getInstance().getAdapters(key).entrySet()) {
				if (plugin.getValue() != null
						) {
					plugin.getValue().onDestroy(activity);
				}
			}
		}
		// Unregisters only when init registered the receiver, and clears both fields so a second
		// onDestroy skips this block.
		if (onlineConfigReceiver != null && receiverRegistered) {
			activity.unregisterReceiver(onlineConfigReceiver);
			onlineConfigReceiver = null;
			receiverRegistered = false;
		}
		HttpManager.getInstance().stop();
	}

	// --MARK--插屏接口

	/**
	 * 插屏广告展示接口
	 */
	public final boolean showInterstitialAd(Activity activity, final InterstitialCallback listener) {
		Logger.logDebug("Yodo1AdvertHelper, showInterstitialAd call ...");
		AnalyticsLifecycle.onEvent("InterstitialAdShow", "", "");

		// Checks run in a fixed order: network, plugins present, switch, interval, playlist. The
		// first check that fails calls the listener with its own error code and returns false;
		// every failure except the empty playlist also logs a fail event.
		if (!isNetworkAvailable(activity)) {
			Logger.logVerbose("Yodo1AdvertHelper, 当前网络不可用");
			AnalyticsLifecycle.onEvent("InterstitialAdShow", "", "fail");
			listener.onInterstitialShowFailed(AdErrorCode.ADVERT_ERROR_NETWORK);
			return false;
		}
		if ((AdvertAdapterFactory.getInstance().getAdapters(AdvertType.Interstitial) == null)
				|| (AdvertAdapterFactory.getInstance().getAdapters(AdvertType.Interstitial).size() == 0)) {
			Logger.logVerbose("Yodo1AdvertHelper, 播放中断， 在线参数未配置");
			AnalyticsLifecycle.onEvent("InterstitialAdShow", "", "fail");
			listener.onInterstitialShowFailed(AdErrorCode.ADVERT_ERROR_NO_SUPPORT);
			return false;
		}
		if (!AdSwitchUtils.isInterstitialEnabled()) {
			Logger.logVerbose("Yodo1AdvertHelper, 播放中断， 在线参数开关关闭");
			AnalyticsLifecycle.onEvent("InterstitialAdShow", "", "fail");
			listener.onInterstitialShowFailed(AdErrorCode.ADVERT_ERROR_SWITCHCLOSE);
			return false;
		}
		long interstitialTime = AdSwitchUtils.getInterstitialIntervalMillis();
		// Example: interval 30000 ms, last show at 100000, call at 110000. The difference of 10000
		// is below 30000, so the call fails with ADVERT_ERROR_MISS_INTERVAL. A call at 130000
		// gives exactly 30000 and proceeds.
		if (System.currentTimeMillis() - lastInterstitialShowTime < interstitialTime) {
			Logger.logVerbose("Yodo1AdvertHelper, 播放中断, 未达到指定的时间间隔");
			AnalyticsLifecycle.onEvent("InterstitialAdShow", "", "fail");
			listener.onInterstitialShowFailed(AdErrorCode.ADVERT_ERROR_MISS_INTERVAL);
			return false;
		}

		if (interstitialPlaylist != null && interstitialPlaylist.size() > 0) {
			// Only the head of the sorted playlist is tried. A return of true means the show was
			// dispatched; its outcome reaches the listener through InterstitialShowCallback.
			String advertCode = interstitialPlaylist.get(0);
			AnalyticsLifecycle.onEvent("InterstitialAdShowChannel", advertCode, "");
			Logger.logDebug("Yodo1AdvertHelper, playlist_intersital  " + interstitialPlaylist.toString() + "   "
					+ advertCode);

			showInterstitialAdByChannel(activity, advertCode, new InterstitialShowCallback(this, activity, listener));

		} else {
			Logger.logDebug("Yodo1AdvertHelper, 播放失败, 播放列表为空");
			listener.onInterstitialShowFailed(AdErrorCode.ADVERT_ERROR_NO_ADLIST);
			return false;
		}
		return true;
	}

	void showInterstitialAdByChannel(Activity activity, String advertCode, AdShowListener listener) {
		Logger.logDebug("Yodo1AdvertHelper, showInterstitialAdByChannel call ...");
		// 根据advertCode查找插屏广告插件
		InterstitialAdvertBase base = (InterstitialAdvertBase) AdvertAdapterFactory.getInstance().getAdapters(AdvertType.Interstitial).get(advertCode);

		// A playlist code with no matching plugin fails through the listener with code 11 instead
		// of throwing.
		if (base == null) {
			Logger.logVerbose("Yodo1AdvertHelper, error, advertCode为" + advertCode + "的广告没有引入");
			listener.onShowFailed(11, "advertPlugin is null", advertCode);
			return;
		}

		// Plugin show work runs on the UI thread. When this is called from another thread, it
		// returns before that work runs.
		activity.runOnUiThread(new ShowInterstitialRunnable(this, base, activity, listener));
	}

	/**
	 * @category 重新加载插屏广告位
	 * @param base
	 * @param activity
	 * @param advertCode
	 */
	public final void reloadInterstitialAdvert(InterstitialAdvertBase base, Activity activity, String advertCode) {
		// The reload event is logged even when the network check below then skips the reload.
		AnalyticsLifecycle.onEvent("InterstitialAdReloadChannel", advertCode, "");
		Logger.logDebug("Yodo1AdvertHelper, reloadInterstitialAdvert ： " + advertCode);

		if (!isNetworkAvailable(activity)) {
			Logger.logVerbose("Yodo1AdvertHelper, 当前网络不可用");
			return;
		}
		activity.runOnUiThread(new ReloadInterstitialRunnable(this, base, activity));
	}

	/**
	 * @category 预加载插屏广告
	 * @param activity
	 * @return
	 */
	public final boolean preloadInterstitialAd(Activity activity) {
		// Returns false without touching any plugin when the interstitial switch is off.
		if (!AdSwitchUtils.isInterstitialEnabled()) {
			return false;
		}
		boolean isLoad = false;
		if (interstitialPlaylist != null && interstitialPlaylist.size() > 0) {
			// Checks every slot in the playlist, not only the head. The result is true if any
			// plugin reports loaded, and each plugin not yet loaded is reloaded. Example: with [a,
			// b] and only a loaded, it returns true and reloads b.
			for (int i = 0; i < interstitialPlaylist.size(); i++) {
				String advertCode = interstitialPlaylist.get(i);
				Logger.logDebug("Yodo1AdvertHelper, adverts_interstitial advertCode  ： " + advertCode);
				// 根据advertCode查找插屏广告插件
				InterstitialAdvertBase base = (InterstitialAdvertBase) AdvertAdapterFactory.getInstance().getAdapters(AdvertType.Interstitial).get(advertCode);

				// Codes with no plugin are skipped without a log.
				if (base != null) {
					if (base.interstitialAdvertIsLoaded(activity)) {
						isLoad = true;
						Logger.logDebug("Yodo1AdvertHelper,interstitial 预加载完成 " + advertCode);
					} else {
						Logger.logDebug("Yodo1AdvertHelper,interstitial 预加载失败 " + advertCode);
						reloadInterstitialAdvert(base, activity, advertCode);
					}
				}
			}
		} else {
			Logger.logVerbose("Yodo1AdvertHelper,插屏广告列表为空");
		}
		return isLoad;
	}

	// --MARK-视频接口

	/**
	 * @category 视频广告展示接口
	 */
	public final boolean showVideoAd(Activity activity, final VideoCallback listener) {
		AnalyticsLifecycle.onEvent("VideoAdShow", "", "");
		Logger.logDebug("Yodo1AdvertHelper, showVideoAd call ...");

		// Every failure path here calls onFailed() with no error code. Unlike showInterstitialAd,
		// there is no network or interval check.
		if ((AdvertAdapterFactory.getInstance().getAdapters(AdvertType.Video) == null)
				|| (AdvertAdapterFactory.getInstance().getAdapters(AdvertType.Video).size() == 0)) {
			Logger.logVerbose("Yodo1AdvertHelper, 播放中断， 在线参数未配置");
			AnalyticsLifecycle.onEvent("VideoAdShow", "", "fail");
			listener.onFailed();
			return false;
		}
		if (!AdSwitchUtils.isVideoEnabled()) {
			Logger.logVerbose("Yodo1AdvertHelper, 播放中断， 在线参数开关关闭");
			AnalyticsLifecycle.onEvent("VideoAdShow", "", "fail");
			listener.onFailed();
			return false;
		}
		if (videoPlaylist != null && videoPlaylist.size() > 0) {
			// As with interstitials, only the head is tried, and the outcome reaches the caller
			// through VideoShowCallback.
			String advertCode = videoPlaylist.get(0);
			AnalyticsLifecycle.onEvent("VideoAdShowChannel", advertCode, "");
			Logger.logDebug("Yodo1AdvertHelper, playlist_video  " + videoPlaylist.toString() + "   " + advertCode);

			showVideoAdByChannel(activity, advertCode, new VideoShowCallback(this, activity, listener));

		} else {
			Logger.logVerbose("Yodo1AdvertHelper, 播放失败, 播放列表为空");
			listener.onFailed();
			return false;
		}
		return true;
	}

	final void showVideoAdByChannel(Activity activity, String advertCode, AdShowListener listener) {
		Logger.logDebug("Yodo1AdvertHelper, showVideoAdByChannel call ...");
		// 根据advertCode查找视频广告插件
		BaseVideoAdvert base = (BaseVideoAdvert) AdvertAdapterFactory.getInstance().getAdapters(AdvertType.Video).get(advertCode);

		// A missing plugin fails through the listener with code 11, matching the interstitial
		// path.
		if (base != null) {
			activity.runOnUiThread(new VideoShowTask(this, advertCode, base, activity, listener));
		} else {
			Logger.logVerbose("Yodo1AdvertHelper, error, advertCode为" + advertCode + "的广告没有引入");
			listener.onShowFailed(11, "advertPlugin is null", advertCode);
		}
	}

	/**
	 * @category 重新加载视频广告位
	 * @param base
	 * @param activity
	 * @param advertCode
	 */
	public final void reloadVideoAdvert(BaseVideoAdvert base, Activity activity, String advertCode) {
		AnalyticsLifecycle.onEvent("VideoAdReloadChannel", advertCode, "");
		Logger.logDebug("Yodo1AdvertHelper, reloadVideoAdvert ： " + advertCode);

		// Unlike reloadInterstitialAdvert, no network check is made before posting the reload.
		activity.runOnUiThread(new ReloadVideoTask(this, base, activity));
	}

	/**
	 * @category 视频是否缓存完成
	 * @param activity
	 * @return
	 */
	public final boolean videoAdIsLoaded(Activity activity) {
		Logger.logDebug("Yodo1AdvertHelper, videoAdIsLoaded call ...");

		// Besides answering, this method has a side effect: every video plugin in the playlist
		// that is not loaded is told to reload. Polling it therefore also drives loading. It
		// returns false when offline or when the switch is off.
		if (!isNetworkAvailable(activity)) {
			Logger.logVerbose("Yodo1AdvertHelper, 当前网络不可用");
			return false;
		}
		if (!AdSwitchUtils.isVideoEnabled()) {
			return false;
		}
		boolean isLoad = false;

		if (videoPlaylist != null && videoPlaylist.size() > 0) {
			for (int i = 0; i < videoPlaylist.size(); i++) {
				String advertCode = videoPlaylist.get(i);
				Logger.logDebug("Yodo1AdvertHelper, adverts_video advertCode :  " + advertCode);
				BaseVideoAdvert base = (BaseVideoAdvert) AdvertAdapterFactory.getInstance().getAdapters(AdvertType.Video).get(advertCode);

				if (base != null) {
					if (base.videoAdvertIsLoaded(activity)) {
						isLoad = true;

						Logger.logDebug("Yodo1AdvertHelper, Video 预加载完成 " + advertCode);
						Logger.logVerbose("Yodo1AdvertHelper, " + advertCode + "   广告已缓存");
					} else {
						Logger.logVerbose("Yodo1AdvertHelper, " + advertCode + "   尚未缓存完成");
						Logger.logDebug("Yodo1AdvertHelper, Video 预加载失败 " + advertCode);
						reloadVideoAdvert(base, activity, advertCode);
					}
				}
			}
		} else {
			Logger.logVerbose("Yodo1AdvertHelper,广告列表为空");
		}
		return isLoad;
	}

	// --MARK--Banner广告展示接口

	/**
	 * @category banner广告位置
	 */
	public final void setBannerAlign(Activity activity, int bannerAlign) {
		BannerAdvert banner;

		// Alignment is applied to every banner plugin in the playlist, not just the head, with one
		// UI-thread task for each.
		if ((AdvertAdapterFactory.getInstance().getAdapters(AdvertType.Banner) != null)
				&& (AdvertAdapterFactory.getInstance().getAdapters(AdvertType.Banner).size() != 0)) {
			Logger.logDebug("Yodo1AdvertHelper, SetBannerAlign call ...");
			for (int i = 0; i < bannerPlaylist.size(); i++) {
				String advertCode = bannerPlaylist.get(i);
				banner = (BannerAdvert) AdvertAdapterFactory.getInstance().getAdapters(AdvertType.Banner).get(advertCode);
				if (banner != null) {
					activity.runOnUiThread(new SetBannerAlignTask(this, banner, activity, bannerAlign));
				} else {
					Logger.logDebug("Yodo1AdvertHelper, error, advertCode为" + advertCode + "的广告没有引入");
				}
			}
		} else {
			Logger.logVerbose("Yodo1AdvertHelper,  播放中断， 在线参数未配置");
		}
	}

	/**
	 * Set false by showBannerAd and true by removeBannerAd and suspendBanner.
	 */
	boolean bannerRemoved = false;

	/**
	 * @category 展示banner广告
	 * @param activity
	 * @param bannerCallback
	 */
	public final void showBannerAd(final Activity activity, final BannerCallback bannerCallback) {
		Logger.logDebug("Yodo1AdvertHelper, showBannerAd call ...");
		// Every banner is hidden first, so even a failed show below leaves all banners hidden.
		hideBanner(activity);
		AnalyticsLifecycle.onEvent("BannerAdShow", "", "");
		bannerRemoved = false;

		if ((AdvertAdapterFactory.getInstance().getAdapters(AdvertType.Banner) == null)
				|| (AdvertAdapterFactory.getInstance().getAdapters(AdvertType.Banner).size() == 0)) {
			Logger.logVerbose("Yodo1AdvertHelper, 播放中断， 在线参数未配置");
			bannerCallback.onBannerShowFailed(AdErrorCode.ADVERT_ERROR_NO_SUPPORT);
			return;
		}
		if (!AdSwitchUtils.isBannerEnabled()) {
			Logger.logDebug("Yodo1AdvertHelper, 播放中断， 在线参数开关关闭");
			bannerCallback.onBannerShowFailed(AdErrorCode.ADVERT_ERROR_SWITCHCLOSE);
			return;
		}

		// The same interval goes both to the channel show and to BannerShowCallback.
		final long bannerInterval = AdSwitchUtils.getBannerIntervalMillis();

		if (bannerPlaylist != null && bannerPlaylist.size() > 0) {
			Logger.logDebug("Yodo1AdvertHelper, playlist_banner = " + bannerPlaylist.toString());
			String advertCode = bannerPlaylist.get(0);
			// Only the head is tried. Failures inside showBannerAdByChannel reach
			// BannerShowCallback, not bannerCallback directly.
			showBannerAdByChannel(activity, advertCode, bannerInterval, new BannerShowCallback(this, bannerCallback,
					activity, bannerInterval));
		} else {
			bannerCallback.onBannerShowFailed(AdErrorCode.ADVERT_ERROR_NO_ADLIST);
		}
	}

	final void showBannerAdByChannel(final Activity activity, String advertCode, long bannerInterval,
	                                 final AdShowListener listener) {
		Logger.logDebug("Yodo1AdvertHelper, showBannerAdByChannel call ..." + advertCode);
		// All three failures in this method use error code 0; they differ only in message and
		// advertCode.
		if (TextUtils.isEmpty(advertCode)) {
			Logger.logVerbose("Yodo1AdvertHelper, show error, 传入的advertCode为空");
			listener.onShowFailed(0, "advertCode为空", "");
			return;
		}
		AnalyticsLifecycle.onEvent("BannerAdShowChannel", advertCode, "");

		// Requires that the plugin exists and has loaded a banner before any UI work is posted.
		boolean bannerLoaded = isBannerLoaded(advertCode);
		if (!bannerLoaded) {
			Logger.logVerbose("Yodo1AdvertHelper, " + advertCode + "的Banner广告展示失败, 错误原因为预加载失败 ");
			listener.onShowFailed(0, "预加载失败", advertCode);
			return;
		}
		// 根据advertCode查找banner广告插件
		BannerAdvert base = (BannerAdvert) AdvertAdapterFactory.getInstance().getAdapters(AdvertType.Banner).get(advertCode);
		if (base != null) {
			activity.runOnUiThread(new BannerShowTask(this, base, activity, listener, bannerInterval));
		} else {
			Logger.logVerbose("Yodo1AdvertHelper, error, advertCode为" + advertCode + "的广告没有引入");
			listener.onShowFailed(0, "广告没有引入", advertCode);
		}
	}

	/**
	 * Returns false when no plugin matches the code or when the plugin reports no loaded banner.
	 */
	private static boolean isBannerLoaded(String advertCode) {
		BannerAdvert plugin = (BannerAdvert) AdvertAdapterFactory
				.getInstance().getAdapters(AdvertType.Banner).get(
						advertCode);

		return plugin != null && (plugin.hasLoadBanner());
	}

	/**
	 * @category 移除banner广告
	 */
	public final void removeBannerAd(Activity activity) {
		// The flag is set before the plugin check, so it changes even when no banner plugins
		// exist. Each banner plugin in the playlist gets removeBanner.
		bannerRemoved = true;
		Logger.logDebug("Yodo1AdvertHelper, removeBannerAd call ...");
		if ((AdvertAdapterFactory.getInstance().getAdapters(AdvertType.Banner) != null)
				&& (AdvertAdapterFactory.getInstance().getAdapters(AdvertType.Banner).size() != 0)) {

			for (int i = 0; i < bannerPlaylist.size(); i++) {
				String advertCode = bannerPlaylist.get(i);
				BannerAdvert banner;
				banner = (BannerAdvert) AdvertAdapterFactory.getInstance().getAdapters(AdvertType.Banner).get(advertCode);
				if (banner != null) {
					banner.removeBanner(activity);
				}
			}

		} else {
			Logger.logVerbose("Yodo1AdvertHelper, 播放异常, banner广告插件引入列表为空, 请检查项目引用");
		}

	}

	/**
	 * @category 标记banner已移除并隐藏banner
	 */
	public final void suspendBanner(Activity activity) {
		// Sets the same flag as removeBannerAd, but the plugins get hideBanner instead of
		// removeBanner.
		bannerRemoved = true;
		hideBanner(activity);
	}

	/**
	 * @category 隐藏banner广告
	 */
	public final void hideBanner(Activity activity) {
		Logger.logDebug("Yodo1AdvertHelper, HideBanner call ...");
		if ((AdvertAdapterFactory.getInstance().getAdapters(AdvertType.Banner) != null)
				&& (AdvertAdapterFactory.getInstance().getAdapters(AdvertType.Banner).size() != 0)) {

			// Hides every banner plugin in the playlist rather than only the head.
			for (int i = 0; i < bannerPlaylist.size(); i++) {
				String advertCode = bannerPlaylist.get(i);

				BannerAdvert banner;
				banner = (BannerAdvert) AdvertAdapterFactory.getInstance()
						.getAdapters(AdvertType.Banner).get(advertCode);
				if (banner != null) {
					banner.hideBanner(activity);
				}
			}

		} else {
			Logger.logVerbose("Yodo1AdvertHelper, 播放异常, banner广告插件引入列表为空, 请检查项目引用");
		}
	}

	// --MARK--加权轮询 广告列表
	/**
	 * 加权轮询， 用于广告播放阶段播放列表的排序
	 */
	private static void sortAdvertPlayList(ArrayList<AdSlotConfig> adverts, ArrayList<String> playlist, int showCount) {
		// Rebuilds the playlist in place from adverts. Capped slots are dropped, slots with ratio
		// 0 go first in configuration order, weighted slots still under their share follow, and
		// all other weighted slots go last. The list is cleared and refilled rather than replaced,
		// so the field the caller passed sees the new order.
		Logger.logDebug("Yodo1AdvertHelper, sortAdvert call ...");
		if (playlist != null) {
			playlist.clear();
		} else {
			playlist = new ArrayList<String>();
		}

		List<String> tailList = new ArrayList<String>();
		List<String> cappedList = new ArrayList<String>();
		List<AdSlotConfig> weightedSlots = new ArrayList<AdSlotConfig>();

		for (int i = 0; i < adverts.size(); i++) {
			AdSlotConfig slotConfig = adverts.get(i);
			Logger.logDebug("Yodo1AdvertHelper, " + slotConfig.advertId + "   播放次数为 : " + slotConfig.showTimes);
			Logger.logDebug("Yodo1AdvertHelper, " + slotConfig.advertId + "   最大播放次数为 : " + slotConfig.maxShowTimes);
			// A maxShowTimes of -1 means no cap. Example: maxShowTimes 3 with showTimes 3 drops
			// the slot. If every slot is capped, the playlist ends empty, and show calls then
			// report ADVERT_ERROR_NO_ADLIST or onFailed.
			if (slotConfig.maxShowTimes != -1 && slotConfig.showTimes >= slotConfig.maxShowTimes) {
				cappedList.add(slotConfig.advertId);
				Logger.logDebug("Yodo1AdvertHelper, " + slotConfig.advertId + " 已播放至最大播放次数  播放次数为 : "
						+ slotConfig.maxShowTimes);
				continue;
			}

			if (slotConfig.ratio == 0) {// 优先播放百分比为0的
				playlist.add(slotConfig.advertId);

				Logger.logDebug("Yodo1AdvertHelper, " + slotConfig.advertId + " 放入对首 ");
			} else {
				Logger.logDebug("Yodo1AdvertHelper, " + slotConfig.advertId + " 需进入排序队列 ");
				weightedSlots.add(slotConfig);
			}
		}
		for (int i = 0; i < weightedSlots.size(); i++) {
			AdSlotConfig slotConfig = weightedSlots.get(i);

			// showCount is the total number of shows of this type. showEnd increments it before
			// calling here, so the divisor is at least 1. Example: ratios 0.25 and 0.75, total 4,
			// both slots at showTimes 2. Both have played 0.5, so the first slot (0.5 not below 0.25)
			// goes to the tail and the second (0.5 below 0.75) goes to the front: [second, first].
			float percentage_played = (float) slotConfig.showTimes / (float) showCount;
			Logger.logDebug("Yodo1AdvertHelper, " + slotConfig.advertId + " percentage_played : "
					+ percentage_played);
			Logger.logDebug("Yodo1AdvertHelper, " + slotConfig.advertId + " bean.percentage : " + slotConfig.ratio);
			// A slot with ratio -1 always lands in the tail while its showTimes is not negative,
			// since its played share is then never below -1.
			if (percentage_played < slotConfig.ratio) {
				playlist.add(slotConfig.advertId);
			} else {
				tailList.add(slotConfig.advertId);
			}

		}

		// Tail slots keep the order in which they were visited, which is configuration order.
		if (tailList.size() > 0) {
			playlist.addAll(tailList);
		}

		if (cappedList.size() > 0) {
			Logger.logDebug("Yodo1AdvertHelper,  超过最大播放次数的广告列表 : " + cappedList.toString());
		}

		Logger.logDebug("Yodo1AdvertHelper,  排序后 playList : " + playlist.toString());
	}

	// --MARK--工具类

	// 初始化广告播放列表

	private void initAdvertList(AdType type) {
		// Fills one type's slot list and playlist from AdConfigReader in configuration order. It
		// appends without clearing, and the playlist.get(i) and adverts.get(i) indexing below
		// assumes both lists start empty. initAdverts keeps that true by calling this once per
		// type.
		Logger.logDebug("Yodo1AdvertHelper, initAdvertList call ...");

		// A disabled switch leaves this type's lists empty for the rest of the process, because
		// advertListInitialized is already set when this runs.
		if (type == AdType.Platform_InterstitialAd
				&& !AdSwitchUtils.isInterstitialEnabled()) {
			Logger.logDebug("Yodo1AdvertHelper 插屏广告开关关闭  不再初始化");
			return;
		}

		if (type == AdType.Platform_VideoAd
				&& !AdSwitchUtils.isVideoEnabled()) {
			Logger.logDebug("Yodo1AdvertHelper 视屏广告开关关闭  不再初始化");
			return;
		}

		if (type == AdType.Platform_BannerAd
				&& !AdSwitchUtils.isBannerEnabled()) {
			Logger.logDebug("Yodo1AdvertHelper Banner开关关闭  不再初始化");
			return;
		}

		List<AdControl> controlList = AdConfigReader.getControlList(type);

		ArrayList<AdSlotConfig> adverts;
		ArrayList<String> playlist;
		switch (type) {
			case Platform_InterstitialAd:
				adverts = interstitialAdverts;
				playlist = interstitialPlaylist;
				break;
			case Platform_VideoAd:
				adverts = videoAdverts;
				playlist = videoPlaylist;
				break;
			case Platform_BannerAd:
				adverts = bannerAdverts;
				playlist = bannerPlaylist;
				break;
			default:
				Logger.logVerbose("Yodo1AdvertHelper, 初始化播放列表异常， 传入的AdvertType不正确, advertType="
						+ type);
				return;
		}
		// Ratios are normalised to shares of their sum, skipping empty and -1 values. Example:
		// ratios 1, 3 and -1 give a total of 4 and shares 0.25, 0.75 and -1. A ratio of 0 stays 0
		// and is placed first when sorting.
		float totalRatio = 0;
		for (int i = 0; i < controlList.size(); i++) {
			String ratio = controlList.get(i).getRatio();
			if (!TextUtils.isEmpty(ratio) && !ratio.equals("-1")) {
				totalRatio += Float.valueOf(ratio);
			}
		}

		for (int i = 0; i < controlList.size(); i++) {
			AdSlotConfig bean = new AdSlotConfig(this);
			bean.advertId = controlList.get(i).getAdvertCode();
			bean.priority = (i + 1);
			// A maxShowTimes of -1 means no cap, which sortAdvertPlayList relies on; an empty value
			// reads as -1, as does an empty ratio, which the total above skipped.
			String maxShowTimes = controlList.get(i).getMaxShowTimes();
			bean.maxShowTimes = TextUtils.isEmpty(maxShowTimes) ? -1 : Integer.valueOf(maxShowTimes);
			String ratioText = controlList.get(i).getRatio();
			float ratio = TextUtils.isEmpty(ratioText) ? -1 : Float.valueOf(ratioText);
			if (ratio != -1) {
				bean.ratio = ratio / totalRatio;
				Logger.logDebug("Yodo1AdvertHelper,  ratio : " + ratio + "   total :" + totalRatio);
			} else {
				bean.ratio = -1;
			}
			Logger.logDebug("Yodo1AdvertHelper,  bean : " + bean.advertId + "   " + bean.ratio);
			adverts.add(bean);
			// The playlist starts in configuration order and is re-sorted only after the first
			// showEnd for this type.
			playlist.add(adverts.get(i).advertId);
			Logger.logDebug("Yodo1AdvertHelper, 初始化" + type + "的播放列表, 序列" + (i + 1) + ":"
					+ playlist.get(i));
		}
		Logger.logInfo("Yodo1AdvertHelper, 初始化" + type + "播放列表：" + playlist.toString());
	}

	/**
	 * @category 当前网络是否可用
	 * @param context
	 * @return
	 */
	private static boolean isNetworkAvailable(Context context) {

		// A null context and the lack of an active network both count as unavailable.
		if (context != null) {
			ConnectivityManager mgr = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			NetworkInfo info = mgr.getActiveNetworkInfo();
			if (info != null) {
				return info.isAvailable();
			}
		}

		return false;
	}

	/**
	 * @category 初始化广告插件与播放列表
	 */
	void initAdverts() {
		// Without a game key nothing is initialised here, not even the plugins.
		if (TextUtils.isEmpty(gameAppkey)) {
			Logger.logError("gameAppkey is null...");
			return;
		}
		AnalyticsLifecycle.initSDK(activity, gameAppkey);
		AdvertAdapterFactory.getInstance().init(activity);
		AnalyticsLifecycle.onEvent("InterstitialAdInit", "", "");
		AnalyticsLifecycle.onEvent("VideoAdInit", "", "");
		AnalyticsLifecycle.onEvent("BannerAdInit", "", "");
		interstitialShowCount = 0;
		videoShowCount = 0;
		bannerShowCount = 0;

		Logger.logDebug("Yodo1AdvertHelper, loadAdvertPlayList call ...");
		// Playlists are built only once per process. The per-type show counters above are still
		// reset on every call, while each slot's showTimes keeps its value.
		if (advertListInitialized) {
			Logger.logDebug("Yodo1AdvertHelper, loadAdvertPlayList 确保广告列表只初始化一次");
		} else {
			advertListInitialized = true;
			initAdvertList(AdType.Platform_InterstitialAd);
			initAdvertList(AdType.Platform_VideoAd);
			initAdvertList(AdType.Platform_BannerAd);
		}

		// Every non-null plugin gets onCreate. Interstitial and video plugins then start loading
		// through their reload methods, while banners only log an init event. The continue
		// statements stop a plugin from matching more than one branch.
		for (AdvertType key : AdvertType.copyValues()) {
			for (Map.Entry<String, AdvertPlugin> plugin : AdvertAdapterFactory.getInstance().getAdapters(key).entrySet()) {
				if (plugin.getValue() != null) {
					plugin.getValue().onCreate(activity);
					Logger.logDebug("Yodo1AdvertHelper  初始化广告  : " + key.name() + "  "
							+ plugin.getValue().getAdvertCode());
					if (plugin.getValue() instanceof InterstitialAdvertBase) {
						AnalyticsLifecycle.onEvent("InterstitialAdInitChannel", plugin.getKey(), "");
						reloadInterstitialAdvert((InterstitialAdvertBase) plugin.getValue(), activity, plugin.getKey());
						continue;
					}
					if (plugin.getValue() instanceof BaseVideoAdvert) {
						AnalyticsLifecycle.onEvent("VideoAdInitChannel", plugin.getKey(), "");
						reloadVideoAdvert((BaseVideoAdvert) plugin.getValue(), activity, plugin.getKey());
						continue;
					}
					if (plugin.getValue() instanceof BannerAdvert) {
						AnalyticsLifecycle.onEvent("BannerAdInitChannel", plugin.getKey(), "");
					}
				}
			}
		}
		// When the static openLog flag is set, ValidateAdsRunnable runs on its own thread after
		// all plugins are created.
		if (Yodo1Advert.openLog) {
			new Thread(new ValidateAdsRunnable(this)).start();
		}
	}

	/**
	 * @category 发送广告事件广播
	 */
	void sendAdvertBroadcast(Context context, String event, String advertCode) {
		// Sends the event name and advert code as extras under a fixed action, so any receiver
		// registered for that action gets them.
		Intent intent = new Intent();
		intent.setAction("com.drateno.advert.broadcast");
		intent.putExtra("event", event);
		intent.putExtra("advertCode", advertCode);
		context.sendBroadcast(intent);
	}

	/**
	 * @category 广告播放结束, 更新播放次数并重新排序播放列表
	 */
	void showEnd(AdvertType type, String advertCode) {
		// Call this after a show finishes. It raises the type total first, then the matching
		// slot's showTimes, then re-sorts. Because the total rises first, the divisor in
		// sortAdvertPlayList is at least 1.
		Logger.logDebug("Yodo1AdvertHelper, showEnd call ...");
		// Matching uses the lower-cased code, so a slot is counted only when its advertId equals
		// that form exactly.
		String code = advertCode.toLowerCase();
		if (type == AdvertType.Interstitial) {
			// Example: slots a (share 0.25) and b (0.75), both at 0 shows. After a ends, the total
			// is 1 and a has played 1.0, not below 0.25, so a goes last; b at 0.0 goes first,
			// giving [b, a].
			interstitialShowCount++;
			Logger.logDebug("Yodo1AdvertHelper, Interstitial总共播放了" + interstitialShowCount + "次");
			for (int i = 0; i < interstitialAdverts.size(); i++) {
				if (!TextUtils.isEmpty(interstitialAdverts.get(i).advertId)
						&& interstitialAdverts.get(i).advertId.equals(code)) {
					interstitialAdverts.get(i).showTimes++;
					Logger.logDebug("Yodo1AdvertHelper, 当前" + code + "播放了" + interstitialAdverts.get(i).showTimes + "次");
				}
			}
			sortAdvertPlayList(interstitialAdverts, interstitialPlaylist, interstitialShowCount);
			return;
		}
		if (type == AdvertType.Video) {
			videoShowCount++;
			Logger.logDebug("Yodo1AdvertHelper, Video总共播放了" + videoShowCount + "次");
			for (int i = 0; i < videoAdverts.size(); i++) {
				if (!TextUtils.isEmpty(videoAdverts.get(i).advertId) && videoAdverts.get(i).advertId.equals(code)) {
					videoAdverts.get(i).showTimes++;
					Logger.logDebug("Yodo1AdvertHelper, 当前" + code + "播放了" + videoAdverts.get(i).showTimes + "次");
				}
			}
			sortAdvertPlayList(videoAdverts, videoPlaylist, videoShowCount);
			return;
		}
		// Any other AdvertType matches none of the branches and changes nothing.
		if (type == AdvertType.Banner) {
			bannerShowCount++;
			Logger.logDebug("Yodo1AdvertHelper, Banner总共播放了" + bannerShowCount + "次");
			for (int i = 0; i < bannerAdverts.size(); i++) {
				if (bannerAdverts.get(i).advertId.equals(code)) {
					bannerAdverts.get(i).showTimes++;
					Logger.logDebug("Yodo1AdvertHelper, 当前" + code + "播放了" + bannerAdverts.get(i).showTimes + "次");
				}
			}
			sortAdvertPlayList(bannerAdverts, bannerPlaylist, bannerShowCount);
		}
	}

}
