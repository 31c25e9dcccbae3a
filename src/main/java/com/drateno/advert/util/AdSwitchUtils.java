/*
 * Turns online config strings into booleans and millisecond durations for the ad code. The three
 * ad switches are read through AdConfigReader.getMasterSwitch and the two durations through its
 * interval readers. The China and permission switches are read straight from OnlineConfig, with
 * "off" as their default. A switch counts as on only when its trimmed, lowercased value equals
 * "on", so " ON " is on while "yes" or "1" is off.
 */
package com.drateno.advert.util;

import android.app.Activity;
import android.text.TextUtils;

import com.drateno.advert.config.AdConfigReader;
import com.drateno.advert.config.AdType;
import com.drateno.onlineconfig.OnlineConfig;
import com.drateno.sdk.core.Logger;

import java.util.Locale;

public final class AdSwitchUtils {

	/////////////  在线参数key  //////////
	private static String adSwitchInChineseKey = "Platform_AdSwitchInChinese";

	private static String requestPermissionKey = "Platform_RequestPermisson";


	// 插屏
	public static boolean isInterstitialEnabled() {
		boolean bool = false;
		String masterSwitch = AdConfigReader.getMasterSwitch(AdType.Platform_InterstitialAd);
		if(!TextUtils.isEmpty(masterSwitch)){
			if("on".equals(masterSwitch.trim().toLowerCase(Locale.getDefault()))){
				bool = true;
			}
		}
		return bool;
	}

	// 视频
	public static boolean isVideoEnabled() {
		boolean bool = false;
		String masterSwitch = AdConfigReader.getMasterSwitch(AdType.Platform_VideoAd);
		if(!TextUtils.isEmpty(masterSwitch)){
			if("on".equals(masterSwitch.trim().toLowerCase(Locale.getDefault()))){
				bool = true;
			}
		}
		return bool;
	}

	// banner
	public static boolean isBannerEnabled() {
		boolean bool = false;
		String masterSwitch = AdConfigReader.getMasterSwitch(AdType.Platform_BannerAd);
		if(!TextUtils.isEmpty(masterSwitch)){
			if("on".equals(masterSwitch.trim().toLowerCase(Locale.getDefault()))){
				bool = true;
			}
		}
		return bool;
	}

     // 插屏时间间隔
	public static long getInterstitialIntervalMillis() {
		// The config gives seconds, so "5" becomes 5000 ms; a value that is not a number is logged
		// and leaves 0.
		long mills = 0;
		String inter = AdConfigReader.getInterval(AdType.Platform_InterstitialAd);
		if(!TextUtils.isEmpty(inter)){
			try {
				mills = Long.parseLong(inter) * 1000;
			} catch (NumberFormatException e) {
				Logger.logError("YOnlineConfigUtils, 获取插屏间隔失败 >>> 类型转换失败，请检查后台填写是否有错");
				e.printStackTrace();
			}
		}
		return mills;
	}

	// banner 循环时间
	public static long getBannerIntervalMillis() {
		// The 30000 ms default matches the reader's "30" default. "45" gives 45000, and an empty
		// or non-numeric value keeps 30000.
		long mills = 30000;
		String inter = AdConfigReader.getSwitchingCycle(AdType.Platform_BannerAd);
		if(!TextUtils.isEmpty(inter)){
			try {
				mills = Long.parseLong(inter) * 1000;
			} catch (NumberFormatException e) {
				Logger.logError("YOnlineConfigUtils, 获取插屏间隔失败 >>> 类型转换失败，请检查后台填写是否有错");
				e.printStackTrace();
			}
		}
		return mills;
	}


	public static boolean isSwitchOnOutsideChina(Activity activity) {
		boolean bool = false;
		String value = OnlineConfig.getInstance().getConfigValue(adSwitchInChineseKey, "off");

		Logger.logInfo("开关： " + value);

		if(!TextUtils.isEmpty(value)){
			if("on".equals(value.trim().toLowerCase(Locale.getDefault()))) {
				// The country comes from the activity's resource locale, and it is checked only
				// once the switch is on. Any country other than "CN", including an empty one,
				// makes this true.
				if(!activity.getResources().getConfiguration().locale.getCountry().equals("CN")) {
					bool = true;
				}
			}
		}
		return bool;
	}

	public static boolean isRequestPermissionEnabled() {
		boolean bool = false;
		String value = OnlineConfig.getInstance().getConfigValue(requestPermissionKey, "off");
		if(!TextUtils.isEmpty(value)){
			if("on".equals(value.trim().toLowerCase(Locale.getDefault()))){
				bool = true;
			}
		}
		return bool;
	}
}
