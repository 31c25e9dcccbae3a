// Stand-in for the Oneway SDK's event types reported to the page (not the real SDK).
package mobi.oneway.sdk.common.api;

public enum EventType {
    BUFFER
}
