/*
 * Static logging wrapper for the SDK that writes to Android Log under a single tag. Debug and info
 * output stay off until enableDebug or setInfoEnabled turns them on. Error, warn and verbose
 * output are always written.
 */
package com.drateno.sdk.core;

import android.util.Log;

public final class Logger {
	private static boolean infoEnabled = false;
	private static boolean debugEnabled = false;

	public static void setInfoEnabled(boolean flag) {
		Logger.infoEnabled = flag;
	}

	public static void enableDebug(boolean flag) {
		Logger.debugEnabled = flag;
	}

	public static final void logVerbose(String msg) {
		log("drateno-games-sdk", Log.VERBOSE, msg, null);
	}

	public static final void logDebug(String msg) {
		log("drateno-games-sdk", Log.DEBUG, msg, null);
	}

	public static final void logInfo(String msg) {
		log("drateno-games-sdk", Log.INFO, msg, null);
	}

	public static final void logError(String msg) {
		log("drateno-games-sdk", Log.ERROR, msg, null);
	}

	private static void log(String LOG_TAG, int level, String msg,
			Exception e) {
		// VERBOSE has no flag check, so logVerbose writes even when debug and info are both off.
		// Any other level value falls through and logs nothing.
		switch(level){
		case Log.DEBUG:
			if( debugEnabled )
				Log.d(LOG_TAG, msg, e);
			break;
			
		case Log.INFO:
			if( infoEnabled )
				Log.i(LOG_TAG, msg, e);
			break;
			
		case Log.ERROR:
			Log.e(LOG_TAG, msg, e);
			break;
			
		case Log.WARN:
			Log.w(LOG_TAG, msg, e);
			break;
			
		case Log.VERBOSE:
			Log.v(LOG_TAG, msg, e);
			break;
		}
	}

}
