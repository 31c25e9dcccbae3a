/*
 * Static entry point that writes a log line for each lifecycle or event call and then hands the
 * call to one shared AnalyticsTracker. createApp only logs.
 */
package com.drateno.analytics.lifecycle;

import android.app.Activity;

import com.drateno.analytics.internal.common.tracker.AnalyticsTracker;
import com.drateno.sdk.core.Logger;

import java.util.HashMap;

public final class AnalyticsLifecycle {
	/**
	 * This is fetched once when the class loads, so every static method below uses the same
	 * tracker object.
	 */
	private static AnalyticsTracker core = AnalyticsTracker.getInstance();
	public static void createApp() {
		Logger.logDebug("call Yodo1Analytics life cycle createApp ...");
		
	}
	
	/**
	 * 初始化SDK 
	 * 
	 * @param app 上下文
	 */
    public static void initSDK(Activity app, String appKey) {
    	Logger.logInfo("call Yodo1Analytics life cycle initSDK ..." + appKey);
    	core.init(app,appKey);
    }

	
	public static void onResume(Activity app) {
		Logger.logDebug("call Yodo1Analytics life cycle onResume ...");
        core.onResume(app);
    }
	
	public static void onPause(Activity app) {
		Logger.logDebug("call Yodo1Analytics life cycle onPause ...");
        core.onPause(app);
    }
	
	public static void onEvent(String eventId,String advertCode,String result) {
		Logger.logDebug("call Yodo1Analytics life cycle onEvent ...  "+eventId+"  "+advertCode+"  "+result);
		// The two values are stored under the fixed keys AdvertCode and Result. A null argument is
		// stored as a null value, because HashMap accepts nulls.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("AdvertCode", advertCode);
		map.put("Result", result);
		core.onEvent(eventId,map);
    }
	
}
