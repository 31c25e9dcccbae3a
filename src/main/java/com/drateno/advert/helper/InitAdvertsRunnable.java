/*
 * Runnable that calls initAdverts on the owner of the UiPostRunnable it was built with. owner is
 * read when it runs.
 */
package com.drateno.advert.helper;

/**
 * UI-thread half of UiPostRunnable; it only delegates to the owner's initAdverts.
 */
final class InitAdvertsRunnable implements Runnable {
	private UiPostRunnable parent;

	InitAdvertsRunnable(UiPostRunnable parent) {
		this.parent = parent;
	}

	@Override
	public final void run() {
		parent.owner.initAdverts();
	}
}
