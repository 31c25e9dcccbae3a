/*
 * Reads per-ad-type settings from the online config JSON that OnlineConfig returns, and turns them
 * into strings or AdControl lists. Each method fetches the whole config object again and picks the
 * interstitial, banner or video key from the AdType; any type other than interstitial or banner
 * uses the video key. A method returns a fixed default when the config is null, when the key is
 * absent or null, or when a JSONException is caught. Config and control values are JSON text
 * stored inside string values, so they are parsed a second time here.
 */
package com.drateno.advert.config;

import com.drateno.onlineconfig.OnlineConfig;
import com.drateno.sdk.core.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AdConfigReader {

	/////////////  在线参数key  //////////
	private static String videoAdMasterSwitchKey = "Platform_VideoAdMasterSwitch";

	/**
	 * Its value is JSON object text keyed by platform name, and each entry is an object of that
	 * platform's settings, read by getConfigValue.
	 */
	private static String videoAdConfigKey = "Platform_VideoAdConfig";

	/**
	 * Its value is JSON array text read by getControlList; the banner and video control keys have
	 * the same shape.
	 */
	private static String videoAdControlKey = "Platform_VideoAdControl";

	private static String bannerAdMasterSwitchKey = "Platform_BannerAdMasterSwitch";

	private static String bannerAdConfigKey = "Platform_BannerAdConfig";

	private static String bannerAdControlKey = "Platform_BannerAdControl";

	private static String interstitialAdMasterSwitchKey = "Platform_InterstitialAdMasterSwitch";

	private static String interstitialAdConfigKey = "Platform_InterstitialAdConfig";

	private static String interstitialAdControlKey = "Platform_InterstitialAdControl";

	private static String interstitialAdIntervalKey = "Platform_InterstitialAdInterval";

	private static String bannerAdSwitchingCycleKey = "Platform_BannerAdSwitchingCycle";


	/**
	 * Only the interstitial type has an interval key, so any other type returns "0" without
	 * reading it. The value is returned as text, and AdSwitchUtils treats it as seconds.
	 */
	public static String getInterval(AdType adType) {
		String interval= "0";
		try
		{
			JSONObject jsonObj = OnlineConfig.getInstance().getConfigJson();
			if(adType == AdType.Platform_InterstitialAd && jsonObj != null){
				if(!jsonObj.isNull(interstitialAdIntervalKey))
					interval = jsonObj.optString(interstitialAdIntervalKey);
			}
		}
		catch (JSONException localJSONException)
		{
			localJSONException.printStackTrace();
		}
		Logger.logDebug("Yodo1OnlineConfig " + adType  + "  时间间隔 ： " + interval);
		return interval ;
	}


	/**
	 * Only the banner type reads its key; any other type, a null config or a missing key gives
	 * "30".
	 */
	public static String getSwitchingCycle(AdType adType) {
		String interval= "30";
		try
		{
			JSONObject jsonObj = OnlineConfig.getInstance().getConfigJson();
			if(adType == AdType.Platform_BannerAd && jsonObj != null){
				if(!jsonObj.isNull(bannerAdSwitchingCycleKey))
					interval = jsonObj.optString(bannerAdSwitchingCycleKey);
			}
		}
		catch (JSONException localJSONException)
		{
			localJSONException.printStackTrace();
		}
		Logger.logDebug("Yodo1OnlineConfig " + adType  + "  循环时间 ： " + interval);
		return interval ;
	}

	/**
	 * advert master switch[on/off]
	 */
	public static String getMasterSwitch(AdType adType){
		// Stays "off" when the config or the key is missing, so an ad type is off unless the
		// config turns it on.
		String masterSwitch = "off";
		try
		{
			JSONObject jsonObj = OnlineConfig.getInstance().getConfigJson();
			if(adType == AdType.Platform_InterstitialAd){
				if(jsonObj != null && !jsonObj.isNull(interstitialAdMasterSwitchKey))
					masterSwitch = jsonObj.optString(interstitialAdMasterSwitchKey);
			}else if(adType == AdType.Platform_BannerAd){
				if(jsonObj != null && !jsonObj.isNull(bannerAdMasterSwitchKey))
					masterSwitch = jsonObj.optString(bannerAdMasterSwitchKey);
			}else{
				if(jsonObj != null && !jsonObj.isNull(videoAdMasterSwitchKey))
					masterSwitch = jsonObj.optString(videoAdMasterSwitchKey);
			}
		}
		catch (JSONException localJSONException)
		{
			localJSONException.printStackTrace();
		}
		Logger.logDebug("Yodo1OnlineConfig " + adType  + "  开关 ： " + masterSwitch);
		return masterSwitch ;
	}


	/**
	 * get advert single config.
	 */
	public static String getConfigValue(AdType adType, String slAdPlat, String valueKey){
		JSONObject platConfig = null;
		JSONObject jsonObj = null;
		String str = "";
		try
		{
			jsonObj = OnlineConfig.getInstance().getConfigJson();
			if (jsonObj != null) {
				if(adType == AdType.Platform_InterstitialAd ){
					if(!jsonObj.isNull(interstitialAdConfigKey))
						platConfig = new JSONObject(jsonObj.optString(interstitialAdConfigKey));
				}else if(adType == AdType.Platform_BannerAd){
					if(!jsonObj.isNull(bannerAdConfigKey))
						platConfig = new JSONObject(jsonObj.optString(bannerAdConfigKey));
				}else{
					if(!jsonObj.isNull(videoAdConfigKey))
						platConfig = new JSONObject(jsonObj.optString(videoAdConfigKey));
				}

				if(platConfig != null ){
					JSONObject json = null;
					// The platform name is tried as given, then lowercased, so "NetA" also finds
					// an entry stored under "neta". An entry that is not a JSON object gives null
					// here, and the default result is kept.
					if(!platConfig.isNull(slAdPlat)){
						json = platConfig.optJSONObject(slAdPlat);
					}else if(!platConfig.isNull(slAdPlat.toLowerCase())){
						json = platConfig.optJSONObject(slAdPlat.toLowerCase());
					}
					if(json != null && !json.isNull(valueKey))
						str = json.optString(valueKey);
				}
			}

			// This log is inside the try, so when parsing the config text fails it is skipped and
			// the default result is returned.
			Logger.logDebug("Yodo1OnlineConfig " + adType  + "  key ： " + valueKey + "   " + str);
		}
		catch (JSONException localJSONException)
		{
			localJSONException.printStackTrace();
		}

		return str;
	}


	/**
	 * get advert Platform_[InterstitialAd/VideoAd/BannerAd]Control list.
	 */
	public static List<AdControl> getControlList(AdType adType){
		JSONArray AdControls = null;
		List<AdControl> list = new ArrayList<>();
		JSONObject jsonObj = null;

		try {
			jsonObj = OnlineConfig.getInstance().getConfigJson();
			if(jsonObj != null) {
				if (adType == AdType.Platform_InterstitialAd){
					if (!jsonObj.isNull(interstitialAdControlKey)){
						AdControls = new JSONArray(jsonObj.optString(interstitialAdControlKey));
						Logger.logDebug("InterstitialAdControl : " + AdControls.toString());
					}
				}else if(adType == AdType.Platform_BannerAd) {
					if (!jsonObj.isNull(bannerAdControlKey)) {
						AdControls = new JSONArray(jsonObj.optString(bannerAdControlKey));
						Logger.logDebug("BannerAdControl : " + AdControls.toString());
					}
				}else {
					if (!jsonObj.isNull(videoAdControlKey)){
						AdControls = new JSONArray(jsonObj.optString(videoAdControlKey));
						Logger.logDebug("VideoAdControl : " + AdControls.toString());
					}
				}

				if (AdControls != null) {
					for (int i = 0; i < AdControls.length(); i++) {
						// Each element maps advert codes to their settings. For example,
						// [{"NetA":{"ratio":"50","maxShowTimes":"3"},"NetB":{"ratio":"50"}}]
						// yields two entries: "neta" with maxShowTimes "3", and "netb" with
						// maxShowTimes null.
						JSONObject tempObj = new JSONObject(AdControls.get(i).toString());
						Iterator keys = tempObj.keys();
						while (keys.hasNext()) {
							AdControl info = new AdControl();
							String advertCode = keys.next().toString();
							JSONObject obj_advertCode = new JSONObject(tempObj.optString(advertCode));
							Logger.logDebug("obj_advertCode : " + obj_advertCode.toString());
							String ratio = "ratio";
							String maxShowTimes = "maxShowTimes";
							if(!obj_advertCode.isNull(ratio)) {
								info.setRatio(obj_advertCode.optString(ratio));
							}
							if(!obj_advertCode.isNull(maxShowTimes)) {
								info.setMaxShowTimes(obj_advertCode.optString(maxShowTimes));
							}
							// Codes are stored lowercased, whatever case the config uses.
							info.setAdvertCode(advertCode.toLowerCase());
							list.add(info);
						}
					}
				}
			}
		}catch (JSONException e) {
			// A parse failure ends the loop but keeps the entries already added, so the list can
			// be partial; it is never null.
			e.printStackTrace();
		}

		Logger.logDebug("Yodo1OnlineConfig " + adType  + "Control   ：" + list.toString());
		return list;
	}
}
