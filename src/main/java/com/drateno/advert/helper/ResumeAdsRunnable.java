/*
 * Forwards an activity resume to every registered ad adapter of every AdvertType, skipping null
 * adapter entries.
 */
package com.drateno.advert.helper;

import android.app.Activity;

import com.drateno.advert.AdvertPlugin;
import com.drateno.advert.config.AdvertAdapterFactory;
import com.drateno.advert.config.AdvertType;

import java.util.Map;

final class ResumeAdsRunnable implements Runnable {
	private Activity activity;
	private AdvertHelper owner;

	ResumeAdsRunnable(AdvertHelper helper, Activity activity) {
		this.owner = helper;
		this.activity = activity;
	}

	@Override
	public final void run() {
		// The activity used is the one captured at construction. Unlike the validate pass, this
		// loop does not check it for null before handing it to each adapter.
		for (AdvertType advertType : AdvertType.copyValues())
			for (Map.Entry<String, AdvertPlugin> advert : AdvertAdapterFactory.getInstance().getAdapters(advertType).entrySet()) {
				if ((advert.getValue() != null)) {
					advert.getValue().onResume(this.activity);
				}
			}
	}
}
