package com.melsatix.ad.sdk;

/**
 * Holder passed to Field.getInt when the plugin's static resource ids are read.
 */
public final class R$id {
}
