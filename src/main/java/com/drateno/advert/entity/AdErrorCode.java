/*
 * Error reasons for ad operations, each paired with a numeric code (0 to 6 in declaration order)
 * that getErrorCode returns.
 */
package com.drateno.advert.entity;

public enum AdErrorCode {
    ADVERT_ERROR_LOADED_FAILED(0),
    ADVERT_ERROR_NO_SUPPORT(1),
    ADVERT_ERROR_SWITCHCLOSE(2),
    ADVERT_ERROR_NO_ADLIST(3),
    ADVERT_ERROR_MISS_INTERVAL(4),
    ADVERT_ERROR_NETWORK(5),
    ADVERT_ERROR_UNKNOW(6);

    private int nCode;

    AdErrorCode(int nCode) {
        this.nCode = nCode;
    }

    public final int getErrorCode() {
        return this.nCode;
    }
}
