/*
 * Bridges a Unity game to the ad SDK singleton. Unity calls the static methods here to initialize,
 * load and show ads. Every SDK callback these methods register is forwarded back through
 * sendMsgToUnity, addressed to the GameObject named by KSYUN_AD_GAME_OBJ_TAG, as a method name
 * plus one string payload. Success payloads are usually the bare slot id, and error payloads are
 * JSON from the getErrJsonStr helpers. Ad event listeners are installed only in onInitSuccess, so
 * show and reward events reach Unity only after an init call has succeeded.
 */
package com.melsatix.ad.sdk.unity;

import android.util.Log;

import com.melsatix.ad.sdk.IKsyunAdInitResultListener;
import com.melsatix.ad.sdk.IKsyunAdListener;
import com.melsatix.ad.sdk.IKsyunAdLoadListener;
import com.melsatix.ad.sdk.IKsyunRewardVideoAdListener;
import com.melsatix.ad.sdk.InterstitialAdListener;
import com.melsatix.ad.sdk.KsyunAdSdk;
import com.melsatix.ad.sdk.KsyunAdSdkConfig;
import com.unity3d.player.UnityPlayer;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class KsyunAdSdkUnityMethods {
	static final String TAG = KsyunAdSdkUnityMethods.class.getSimpleName();
	/**
	 * Unity looks up the receiving GameObject by this exact name, so the scene must contain an
	 * object with this name for any callback to arrive.
	 */
	public static final String KSYUN_AD_GAME_OBJ_TAG = "KsyunAdGameObj";
	public static final String KEY_AD_SLOT_ID = "adslotId";
	public static final String KEY_ERR_CODE = "code";
	public static final String KEY_ERR_MESSAGE = "message";

	/**
	 * The base configuration for all three init overloads: environment 1, close button shown on
	 * reward videos, and a close-button coming time of 5. handleConfigJson starts from this too,
	 * so these values remain whenever its parsing fails.
	 */
	private static KsyunAdSdkConfig getDefaultConfig() {
		KsyunAdSdkConfig config = new KsyunAdSdkConfig();
		config.setSdkEnvironment(1);
		config.setShowCloseBtnOfRewardVideo(true);
		config.setCloseBtnComingTimeOfRewardVideo(5);
		return config;
	}

	public static void init(String appId) {
		Log.d(TAG, "KsyunAdSdkUnityMethods init , appId = " + appId);
		KsyunAdSdkConfig config = getDefaultConfig();
		// The result arrives later through the listener, not as a return value, and both outcomes
		// are reported to Unity.
		KsyunAdSdk.getInstance().init(UnityPlayer.currentActivity, appId, config, new IKsyunAdInitResultListener() {
			@Override
			public void onSuccess(Map<String, String> adParams) {
				onInitSuccess(adParams);
			}

			@Override
			public void onFailure(int errorCode, String errorMsg) {
				Log.d(TAG, "KsyunAdSdkUnityMethods onFailure, code = " + errorCode + ", msg = " + errorMsg);
				sendMsgToUnity("initSdkFailure", getErrJsonStr(errorCode, errorMsg));
			}
		});
	}

	/**
	 * Receives the init result map and forwards its "KeyAdSlots" entry to Unity before registering
	 * the three SDK event listeners. Those listeners convert every ad event into a Unity message.
	 */
	static void onInitSuccess(Map<String,String> adParams) {
		Log.d(TAG, "KsyunAdSdkUnityMethods onSuccess");
		String keyAdSlots = adParams.get("KeyAdSlots");
		// The raw value is spliced into the text without being parsed. For example, [{"id":"a"}]
		// becomes {"adSlots":[{"id":"a"}]}, and a missing key yields {"adSlots":null} because
		// string concatenation prints null.
		keyAdSlots = "{\"adSlots\":" + keyAdSlots + "}";
		Log.d(TAG, "KsyunAdSdkUnityMethods onSuccess= " + keyAdSlots);
		sendMsgToUnity("initSdkSuccess", keyAdSlots);

		// Registered here rather than in init, so reward, show and interstitial events are tied to
		// a successful initialization.
		KsyunAdSdk.getInstance().setRewardVideoAdListener(new IKsyunRewardVideoAdListener() {
			@Override
			public void onAdAwardSuccess(String adSlotId) {
				sendMsgToUnity("onADAwardSuccess", adSlotId);
			}

			@Override
			public void onAdAwardFailed(String adSlotId, int errorCode, String errorMsg) {
				sendMsgToUnity("onADAwardFailed", getErrJsonStr(adSlotId, errorCode, errorMsg));
			}
		});

		KsyunAdSdk.getInstance().setAdListener(new IKsyunAdListener() {
			@Override
			public void onShowSuccess(String adSlotId) {
				sendMsgToUnity("onShowSuccess", adSlotId);
			}

			@Override
			public void onShowFailed(String adSlotId, int errorCode, String errorMsg) {
				sendMsgToUnity("onShowFailed", getErrJsonStr(adSlotId, errorCode, errorMsg));
			}

			@Override
			public void onADComplete(String adSlotId) {
				sendMsgToUnity("onADComplete", adSlotId);
			}

			@Override
			public void onADClick(String adSlotId) {
				sendMsgToUnity("onADClick", adSlotId);
			}

			@Override
			public void onADClose(String adSlotId) {
				sendMsgToUnity("onADClose", adSlotId);
			}
		});

		KsyunAdSdk.getInstance().setInterstitialAdListener(new InterstitialAdListener() {
			@Override
			public void onInterstitialAdShowSuccess(String adSlotId) {
				sendMsgToUnity("onInterstitialAdShowSuccess", adSlotId);
			}

			@Override
			public void onInterstitialAdShowFailed(int errorCode, String errorMsg) {
				// This callback carries no slot id, so the two-argument helper is used and Unity
				// receives only code and message.
				sendMsgToUnity("onInterstitialAdShowFailed", getErrJsonStr(errorCode, errorMsg));
			}

			@Override
			public void onInterstitialAdShowEnd(String adSlotId) {
				sendMsgToUnity("onInterstitialAdShowEnd", adSlotId);
			}

			@Override
			public void onInterstitialAdClicked(String adSlotId) {
				sendMsgToUnity("onInterstitialAdClicked", adSlotId);
			}
		});
	}

	/**
	 * Same flow as init(appId) with the default config, but also passes a channel id to the SDK.
	 */
	public static void init(String appId, String channel) {
		Log.d(TAG, "KsyunAdSdkUnityMethods init , appId = " + appId+",channelId="+channel);
		KsyunAdSdkConfig config = getDefaultConfig();
		KsyunAdSdk.getInstance().init(UnityPlayer.currentActivity,
				appId, channel, config, new IKsyunAdInitResultListener() {
					@Override
					public void onSuccess(Map<String, String> adParams) {
						onInitSuccess(adParams);
					}
					@Override
					public void onFailure(int errorCode, String errorMsg) {
						Log.d(TAG, "KsyunAdSdkUnityMethods onFailure, code = " + errorCode + ", msg = " + errorMsg);
						sendMsgToUnity("initSdkFailure", getErrJsonStr(errorCode, errorMsg));
					}
				});
	}

	/**
	 * Parses the Unity-supplied config JSON over the defaults. Every occurrence of True or False
	 * is lowered, including any inside string values, so that getBoolean can read them. All four
	 * keys are read before any setter runs. A missing or wrong-typed key therefore throws
	 * JSONException, which is caught, and the untouched defaults are returned.
	 */
	private static KsyunAdSdkConfig handleConfigJson(String configStr) {
		//JAVA解析不支持True类似解析，需要替换true &false
		String newStr = configStr.replace("True","true").replace("False","false");
		KsyunAdSdkConfig config = getDefaultConfig();
		try {
			JSONObject configObj = new JSONObject(newStr);
			boolean showCloseBtnOfReward = configObj.getBoolean("KeyIsShowClose");
			int closeBtnComingTimeOfReward = configObj.getInt("KeyCloseComingTime");
			int sdkEnvironment = configObj.getInt("KeySdkEnv");
			boolean enableRequestPermission = configObj.getBoolean("KeyEnableSdkRequestPermission");
			config.setShowCloseBtnOfRewardVideo(showCloseBtnOfReward);
			config.setCloseBtnComingTimeOfRewardVideo(closeBtnComingTimeOfReward);
			config.setSdkEnvironment(sdkEnvironment);
			config.setEnabeSdkRequestPermission(enableRequestPermission);

			Log.d(TAG, "handleConfigJson: "+showCloseBtnOfReward+","+
					closeBtnComingTimeOfReward+","+
					sdkEnvironment+","+enableRequestPermission);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return config;
	}
	/**
	 * Like the channel overload, but the config comes from a JSON string with the keys
	 * KeyIsShowClose, KeyCloseComingTime, KeySdkEnv and KeyEnableSdkRequestPermission.
	 */
	public static void init(String appId, String channel, String configStr) {
		Log.d(TAG, "KsyunAdSdkUnityMethods init , appId = " + appId+",channelId="+channel+",config="+configStr);
		KsyunAdSdkConfig config = handleConfigJson(configStr);
		KsyunAdSdk.getInstance().init(UnityPlayer.currentActivity,
				appId, channel, config, new IKsyunAdInitResultListener() {
					@Override
					public void onSuccess(Map<String, String> adParams) {
						onInitSuccess(adParams);
					}
					@Override
					public void onFailure(int errorCode, String errorMsg) {
						Log.d(TAG, "KsyunAdSdkUnityMethods onFailure, code = " + errorCode + ", msg = " + errorMsg);
						sendMsgToUnity("initSdkFailure", getErrJsonStr(errorCode, errorMsg));
					}
				});
	}

	/**
	 * Requests loading for all slots. Unity first gets loadAdInfoSuccess with an empty payload or
	 * loadAdInfoFailure with error JSON, then onAdLoaded carrying the slot id of a loaded ad.
	 */
	public static void preloadAd() {
		Log.d(TAG, "loadAd all");
		KsyunAdSdk.getInstance().loadAd(new IKsyunAdLoadListener() {
			@Override
			public void onAdInfoSuccess() {
				sendMsgToUnity("loadAdInfoSuccess", "");
			}

			@Override
			public void onAdInfoFailed(int errorCode, String errorMsg) {
				sendMsgToUnity("loadAdInfoFailure", getErrJsonStr(errorCode, errorMsg));
			}

			@Override
			public void onAdLoaded(String adSlotId) {
				sendMsgToUnity("onAdLoaded", adSlotId);
			}
		});

	}

	/**
	 * Single-slot variant; it sends the same three Unity messages as preloadAd().
	 */
	public static void preloadAd(String adSlotId) {
		Log.d(TAG, "loadAd =" + adSlotId);
		KsyunAdSdk.getInstance().loadAd(adSlotId, new IKsyunAdLoadListener() {
			@Override
			public void onAdInfoSuccess() {
				sendMsgToUnity("loadAdInfoSuccess", "");
			}

			@Override
			public void onAdInfoFailed(int errorCode, String errorMsg) {
				sendMsgToUnity("loadAdInfoFailure", getErrJsonStr(errorCode, errorMsg));
			}

			@Override
			public void onAdLoaded(String adSlotId) {
				sendMsgToUnity("onAdLoaded", adSlotId);
			}
		});
	}

	/**
	 * Synchronous query passed straight to the SDK; no message is sent to Unity.
	 */
	public static boolean hasAd(String adSlotId) {
		return KsyunAdSdk.getInstance().hasAd(adSlotId);
	}

	public static boolean hasLocalAd(String adSlotId){
		return KsyunAdSdk.getInstance().hasAd(adSlotId);
	}
	/**
	 * Returns immediately. Show, click, complete, close and award outcomes reach Unity through the
	 * listeners that onInitSuccess registered.
	 */
	public static void showAd(String adSlotId) {
		KsyunAdSdk.getInstance().showAd(UnityPlayer.currentActivity, adSlotId);
	}

	/**
	 * 获取SDK version
	 *
	 * @return SDK version
	 */
	public static String getSdKVersion() {
		return KsyunAdSdk.getInstance().getSdkVersion();
	}

	/**
	 * 清除Cache
	 */
	public static void clearCache() {
		KsyunAdSdk.getInstance().clearCache();
	}

	/**
	 * Builds {"code":errorCode,"message":errorMsg}. org.json drops a key whose value is null, so a null message
	 * leaves only "code".
	 */
	static String  getErrJsonStr(int errorCode, String errorMsg) {
		JSONObject resultJsonObject = new JSONObject();
		try {
			resultJsonObject.put(KEY_ERR_CODE, errorCode);
			resultJsonObject.put(KEY_ERR_MESSAGE, errorMsg);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultJsonObject.toString();
	}

	/**
	 * Like the two-argument form but also adds the slot id. For example, ("s1", 3, "err") gives an
	 * object holding adslotId "s1", code 3 and message "err". A null slot id or message drops that
	 * key.
	 */
	static String  getErrJsonStr(String adSlotId, int errorCode, String errorMsg) {
		JSONObject resultJsonObject = new JSONObject();
		try {
			resultJsonObject.put(KEY_AD_SLOT_ID, adSlotId);
			resultJsonObject.put(KEY_ERR_CODE, errorCode);
			resultJsonObject.put(KEY_ERR_MESSAGE, errorMsg);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultJsonObject.toString();
	}

	/**
	 * The single exit point for Unity traffic. method must match a method on the target GameObject
	 * that accepts one string, and msg is that string, empty when there is nothing to report.
	 */
	static void sendMsgToUnity(String method, String msg) {
		Log.d("unitymethod", "method = " + method + ", params = " + msg);
		UnityPlayer.UnitySendMessage(KSYUN_AD_GAME_OBJ_TAG, method, msg);
	}
}
