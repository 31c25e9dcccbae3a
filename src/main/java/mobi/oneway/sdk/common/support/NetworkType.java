package mobi.oneway.sdk.common.support;

public enum NetworkType {
    /**
     * none means no connected active network. Every non-Wi-Fi connection counts as mobile.
     */
    none, wifi, mobile,
}
