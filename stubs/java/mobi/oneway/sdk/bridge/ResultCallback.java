// Stand-in for the Oneway SDK's bridge result callback (not the real SDK): receives a port call's result.
package mobi.oneway.sdk.bridge;

interface ResultCallback {
    void onResult(CallResult result);
}
