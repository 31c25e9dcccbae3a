/*
 * Loads advert adapters by reflection and keeps them in three maps, one per advert type, keyed by
 * lowercased advert code. init builds one entry per type and asks getAdvertCodes for the codes
 * configured for that type. It appends each code to the type's class-name prefix and instantiates
 * the class if it exists and extends the type's base class. A code whose class is absent or fails
 * to load is skipped without any report. getAdapters hands out the live maps, so lookups only find
 * adapters after init has run.
 */
package com.drateno.advert.config;

import android.content.Context;
import android.util.Log;

import com.drateno.advert.AdvertPlugin;
import com.drateno.advert.banner.BannerAdvert;
import com.drateno.advert.interstitial.InterstitialAdvertBase;
import com.drateno.advert.util.AdSwitchUtils;
import com.drateno.advert.video.BaseVideoAdvert;
import com.drateno.sdk.core.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class AdvertAdapterFactory {

    private static AdvertAdapterFactory instance;

    private Map<String, AdvertPlugin> interstitialAdapters = new HashMap<>();
    private Map<String, AdvertPlugin> videoAdapters = new HashMap<>();
    private Map<String, AdvertPlugin> bannerAdapters = new HashMap<>();

    private boolean initialized = false;
    private int initCount = 0;

    private AdvertAdapterFactory() {
    }

    /**
     * Creates the single instance on the first call; every later call returns that same object.
     */
    public static AdvertAdapterFactory getInstance() {
        if (instance == null) {
            instance = new AdvertAdapterFactory();
        }

        return instance;
    }

    /**
     * Returns the map itself, not a copy, so callers see adapters that init adds later. A null
     * type matches no branch and gives null.
     */
    public Map<String, AdvertPlugin> getAdapters(AdvertType type) {
        Map<String, AdvertPlugin> rv = null;

        if (type == AdvertType.Interstitial) {
            rv = interstitialAdapters;
        } else if (type == AdvertType.Video) {
            rv = videoAdapters;
        } else if (type == AdvertType.Banner) {
            rv = bannerAdapters;
        }

        return rv;
    }

    public void init(Context ctx) {
        // The flag is set before anything loads, so a second call returns at once even if the
        // first call loaded nothing.
        if (initialized) {
            Log.i("drateno-games-sdk", "已经初始化广告列表");
            return;
        }
        initialized = true;

        AdvertAdapterEntry[] entries = new AdvertAdapterEntry[]{
                new AdvertAdapterEntry(this, AdvertType.Interstitial, "com.pritetor.adapter.interstitial.AdvertAdapter", InterstitialAdvertBase.class, interstitialAdapters),
                new AdvertAdapterEntry(this, AdvertType.Video, "com.pritetor.adapter.video.AdvertAdapter", BaseVideoAdvert.class, videoAdapters),
                new AdvertAdapterEntry(this, AdvertType.Banner, "com.pritetor.adapter.banner.AdvertAdapter", BannerAdvert.class, bannerAdapters),
        };

        int count = entries.length;

        for (int index = 0; index < count; ++index) {
            AdvertAdapterEntry entry = entries[index];
            // The list is empty when that type's switch is off, so the type then loads no adapters
            // at all.
            List<String> list = getAdvertCodes(entry);
            Iterator iterator = list.iterator();

            while (iterator.hasNext()) {
                String plugin = (String) iterator.next();

                try {
                    // Example: prefix "com.pritetor.adapter.video.AdvertAdapter" plus code "Abc"
                    // gives class "com.pritetor.adapter.video.AdvertAdapterAbc".
                    String className = entry.className + plugin;
                    // An unknown code makes forName throw ClassNotFoundException, which the catch
                    // below swallows before the loop moves to the next code.
                    Class<?> clazz = Class.forName(className);
                    if (clazz != null) {
                        // asSubclass throws ClassCastException when the class does not extend the
                        // entry's base class, so such a class is skipped before any instance
                        // exists.
                        clazz.asSubclass(entry.adapterClass);
                        AdvertPlugin instance = (AdvertPlugin) clazz.newInstance();
                        // The key is the code the adapter reports, lowercased, not the configured
                        // code. If two adapters report the same code, only the later one is kept.
                        entry.adapters.put(instance.getAdvertCode().toLowerCase(Locale.getDefault()), instance);
                        Logger.logDebug("AdvertAdapterFactory --- 实例化广告" + className + ", 地址 = " + instance);
                    }
                } catch (Exception e) {
                    // 适配器不存在或无法实例化时跳过
                } catch (Error e) {
                    // 适配器不存在或无法实例化时跳过
                }
            }
        }
    }

    /**
     * Reads the control list for the entry's type only while that type's switch is on. Otherwise
     * the list stays empty. The codes keep config order, and duplicates are kept.
     */
    private List<String> getAdvertCodes(AdvertAdapterEntry entry) {
        List<AdControl> adControls = new ArrayList<>();
        if (entry.type == AdvertType.Interstitial && AdSwitchUtils.isInterstitialEnabled()) {
            adControls = AdConfigReader.getControlList(AdType.Platform_InterstitialAd);
        } else if (entry.type == AdvertType.Video && AdSwitchUtils.isVideoEnabled()) {
            adControls = AdConfigReader.getControlList(AdType.Platform_VideoAd);
        } else if (entry.type == AdvertType.Banner && AdSwitchUtils.isBannerEnabled()) {
            adControls = AdConfigReader.getControlList(AdType.Platform_BannerAd);
        }

        List<String> list = new ArrayList<>();
        for (int i = 0; i < adControls.size(); i++) {
            AdControl adControl = adControls.get(i);
            list.add(adControl.getAdvertCode());
        }

        return list;
    }
}
