/*
 * Static holder for the Oneway publish id, written by OnewayInitializer.initSdk.
 */
package com.pritetor.oneway;

public final class OnewayConfig {

    public static String publishId = "";

}
