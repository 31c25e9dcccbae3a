/*
 * The class has two unrelated parts. The static checkers take a list of class names; for each name
 * they load the class and ask PackageManager whether an activity, receiver, content provider or
 * service resolves to it. They log VERIFIED or MISSING for each name and return false if any name
 * fails. The instance part holds a Context and an engine config set through a chained setter.
 */
package com.drateno.sdk.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.util.Log;

import com.ss.android.socialbase.downloader.downloader.g;
import com.ss.android.socialbase.downloader.downloader.h;
import com.ss.android.socialbase.downloader.downloader.i;
import com.ss.android.socialbase.downloader.downloader.j;
import com.ss.android.socialbase.downloader.downloader.k;
import com.ss.android.socialbase.downloader.h.e;

import java.util.List;
import java.util.concurrent.ExecutorService;

public class IntegrationChecker {
	
	/**
	 * Each name is loaded with Class.forName, so a name the class loader cannot find counts as
	 * missing. An explicit Intent to the class is then resolved with MATCH_DEFAULT_ONLY. The loop
	 * does not stop at the first miss, so every entry is logged. An empty list returns true.
	 */
	public static boolean checkActivities(Activity activity, List<String> neededActivities) {
		PackageManager manager = activity.getPackageManager();
		boolean result = true;
		for (String classorPath : neededActivities) {
			try {
				Class<?> clazz = Class.forName(classorPath);
				Intent intent = new Intent(activity, clazz);
				List<ResolveInfo> results = manager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
				if (results.size() > 0) {
					logResult(classorPath, true);
				} else {
					result = false;
					logResult(classorPath, false);
				}
			} catch (ClassNotFoundException e) {
				result = false;
				logResult(classorPath, false);
			} 
		}
		return result;
	}
	
	/**
	 * This follows the same steps as checkActivities, but resolves the Intent against broadcast
	 * receivers.
	 */
	public static boolean checkReceivers(Activity activity, List<String> neededReceivers) {
		PackageManager manager = activity.getPackageManager();
		boolean result = true;
		for (String classorPath : neededReceivers) {
			try {
				Class<?> clazz = Class.forName(classorPath);
				Intent intent = new Intent(activity, clazz);
				List<ResolveInfo> results = manager.queryBroadcastReceivers(intent, PackageManager.MATCH_DEFAULT_ONLY);
				if (results.size() > 0) {
					logResult(classorPath, true);
				} else {
					result = false;
					logResult(classorPath, false);
				}
			} catch (ClassNotFoundException e) {
				result = false;
				logResult(classorPath, false);
			}  
		}
		return result;
	}
	
	@SuppressLint("NewApi")  
	public static boolean checkProviders(Activity activity, List<String> neededProviders) {
		// queryIntentContentProviders needs API 19 (KITKAT). Below that level the method logs the
		// whole list once and returns false without checking any entry.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			Log.e("Yodo1IntegrationHelper", neededProviders.toString() + "   Android版本过低  无法校验ContentProvider");
			return false;
		}
		PackageManager manager = activity.getPackageManager();
		boolean result = true;
		for (String classorPath : neededProviders) {
			try {
				Class<?> clazz = Class.forName(classorPath);
				Intent intent = new Intent(activity, clazz);
				List<ResolveInfo> results = manager.queryIntentContentProviders(intent, PackageManager.MATCH_DEFAULT_ONLY);
				if (results.size() > 0) {
					logResult(classorPath, true);
				} else {
					result = false;
					logResult(classorPath, false);
				}
			} catch (ClassNotFoundException e) {
				result = false;
				logResult(classorPath, false);
			}
		}
		return result;
	}
	
  /**
   * This follows the same steps as checkActivities, but resolves the Intent against services.
   */
  public static boolean checkServices(Activity activity, List<String> neededServices) {
    PackageManager manager = activity.getPackageManager();
    boolean result = true;
    for (String classorPath : neededServices) {
      try {
        Class<?> clazz = Class.forName(classorPath);
        Intent intent = new Intent(activity, clazz);
        List<ResolveInfo> results = manager.queryIntentServices(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (results.size() > 0) {
          logResult(classorPath, true);
        } else {
          result = false;
          logResult(classorPath, false);
        }
      } catch (ClassNotFoundException e) {
        result = false;
        logResult(classorPath, false);
      }
    }
    return result;
  }

	/**
	 * Names that pass are logged at info level and missing ones at error level, both under the
	 * same tag.
	 */
	private static void logResult(String classorPath, boolean result) {
		if (result) {
			Log.i("Yodo1IntegrationHelper", classorPath + " - VERIFIED");
		} else {
			Log.e("Yodo1IntegrationHelper", classorPath + " - MISSING");
		}
	}
	
	  private final Context context;
	  private com.ss.android.socialbase.downloader.h.e engineConfig;

	  public IntegrationChecker(Context context) {


	    // The context is stored exactly as given, whereas DownloadTaskBuilder keeps the
	    // application context.
	    this.context = context;
	  }

	  /**
	   * Returns this so the setter can be chained onto construction.
	   */
	  public IntegrationChecker setEngineConfig(e engineConfig) {
	    this.engineConfig = engineConfig;
	    return this;
	  }

	  public Context getContext() {
	    return context;
	  }

	  public i getDownloadManager() {
	    return null;
	  }

	  public com.ss.android.socialbase.downloader.e.a getNetworkDetector() {
	    return null;
	  }
	  public j getDownloadRetry() {
	    return null;
	  }

	  public e getEngineConfig() {
	    return engineConfig;
	  }

	  public k getDownloadCallback() {
	    return null;
	  }

	  public ExecutorService getDownloadExecutor() {
	    return null;
	  }

	  public ExecutorService getCallbackExecutor() {
	    return null;
	  }


	  public int getMaxThreads() {
	    return 0;
	  }


	  public h getDownloadHandler() {
	    return null;
	  }


	  public g getDownloadQueue() {
	    return null;
	  }

	  public int getRetryCount() {
	    return 0;
	  }
  

  
}
