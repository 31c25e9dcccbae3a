package com.drateno.advert.helper;

/**
 * Switches to the owner's UI thread for initAdverts; owner.activity is read at run time, not at
 * construction.
 */
final class UiPostRunnable implements Runnable {
	final AdvertHelper owner;

	UiPostRunnable(AdvertHelper owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.activity.runOnUiThread(new InitAdvertsRunnable(this));
	}
}
