// Stand-in for the Oneway SDK's error kinds (not the real SDK).
package mobi.oneway.sdk;

public enum OnewaySdkError {
    SHOW_ERROR
}
