// Stand-in for the Oneway SDK's bridge call status (not the real SDK).
package mobi.oneway.sdk.bridge;

public enum CallStatus {
    OK, ERROR
}
