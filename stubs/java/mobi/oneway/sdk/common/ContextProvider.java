// Stand-in for the Oneway SDK's context provider (not the real SDK): the context of ContextHolder.
package mobi.oneway.sdk.common;

import mobi.oneway.sdk.common.support.ContextHolder;

public class ContextProvider extends ContextHolder {
}
