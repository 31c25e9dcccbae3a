// Stand-in for the Oneway SDK's close type (not the real SDK): how a shown ad ended.
package mobi.oneway.sdk;

public enum OnewayAdCloseType {
    COMPLETED,
    SKIPPED
}
