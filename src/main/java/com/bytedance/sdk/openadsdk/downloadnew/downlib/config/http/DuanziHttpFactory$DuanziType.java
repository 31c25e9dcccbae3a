/*
 * Int constants that choose which fetcher DuanziHttpFactory builds. With source retention, the
 * annotation only guides lint and compile-time checks.
 */
package com.bytedance.sdk.openadsdk.downloadnew.downlib.config.http;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface DuanziHttpFactory$DuanziType {
    int TYPE_OK_HTTP = 1;
    int TYPE_HTTP_CLIENT = 2;
    int TYPE_URL_CONNECTION = 3;
}
