/*
 * Wraps a download event's JSONObject. fromJson is the only way to build one, and it keeps the
 * given object itself rather than a copy.
 */
package com.drateno.advert.download;

import org.json.JSONObject;

/**
 * A stored ad download event, read back from its JSON form.
 */
public final class AdDownloadEvent {
    private final JSONObject json;

    private AdDownloadEvent(JSONObject json) {
        this.json = json;
    }

    public static AdDownloadEvent fromJson(JSONObject json) {
        return new AdDownloadEvent(json);
    }
}
