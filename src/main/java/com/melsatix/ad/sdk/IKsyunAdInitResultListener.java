/*
 * Receives the outcome of an init call, as a string map on success or as an error code and
 * message.
 */
package com.melsatix.ad.sdk;

import java.util.Map;

/**
 * Result of an init: the plugin's SDK info (the served slots under "KeyAdSlots") or a code.
 */
public interface IKsyunAdInitResultListener {
    void onSuccess(Map<String, String> sdkInfo);

    void onFailure(int errorCode, String errorMsg);
}
