package com.drateno.advert.helper;

/**
 * Mutable per-slot settings; showTimes starts at 0 and the other fields keep Java defaults.
 */
public final class AdSlotConfig {
	public String advertId;
	public int priority;
	public float ratio;
	public int showTimes;
	public int maxShowTimes;
	private AdvertHelper owner;

	public AdSlotConfig(AdvertHelper helper) {
		this.owner = helper;
		this.showTimes = 0;
	}
}
