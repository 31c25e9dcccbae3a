// Stand-in for the Mintegral SDK's constants (not the real SDK).
package com.mintegral.msdk;

public final class MIntegralConstans {
    /** When true the SDK prints the stack traces it catches. */
    public static boolean DEBUG = false;
}
