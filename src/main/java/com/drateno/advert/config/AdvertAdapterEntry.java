/*
 * Holds one adapter category for the factory's loading loop: its advert type, the class-name
 * prefix, the base class each loaded class must extend, and the map that receives the instances.
 */
package com.drateno.advert.config;

import com.drateno.advert.AdvertPlugin;

import java.util.Map;

final class AdvertAdapterEntry {
    private AdvertAdapterFactory factory;
    public AdvertType type;
    public String className;
    public Class<?> adapterClass;
    public Map<String, AdvertPlugin> adapters;

    public AdvertAdapterEntry(AdvertAdapterFactory factory, AdvertType type, String className, Class clazz, Map map) {
        this.factory = factory;
        this.type = type;
        this.className = className;
        this.adapterClass = clazz;
        this.adapters = map;
    }
}
