/*
 * Asks every non-null ad adapter of every AdvertType to validate itself against the helper's
 * current activity.
 */
package com.drateno.advert.helper;

import android.app.Activity;

import com.drateno.advert.AdvertPlugin;
import com.drateno.advert.config.AdvertAdapterFactory;
import com.drateno.advert.config.AdvertType;

import java.util.Map;

final class ValidateAdsRunnable implements Runnable {
	private AdvertHelper owner;

	ValidateAdsRunnable(AdvertHelper helper) {
		this.owner = helper;
	}

	@Override
	public final void run() {
		// The activity is read from the helper when the task runs, not when it is built. If it is
		// null, no adapter is validated.
		Activity activity = this.owner.activity;
		for (AdvertType advertType : AdvertType.copyValues())
			for (Map.Entry<String, AdvertPlugin> advert : AdvertAdapterFactory.getInstance().getAdapters(advertType).entrySet()) {
				if ((advert.getValue() != null) && (activity != null)) {
					advert.getValue().validateAdsAdapter(activity);
				}
			}
	}
}
