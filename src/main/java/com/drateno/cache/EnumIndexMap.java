/*
 * Maps each Kind constant's ordinal to a fixed case number 1, 2 or 3, so switch code does not
 * depend on the order in which Kind declares its constants.
 */
package com.drateno.cache;

/**
 * Maps the constants of {@link Kind} to fixed case numbers for switch statements.
 */
final class EnumIndexMap {
    static final int[] ordinals = new int[Kind.values().length];

    static {
        // A constant missing at run time raises NoSuchFieldError, which is caught so that slot
        // stays 0.
        try {
            ordinals[Kind.FIRST.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[Kind.SECOND.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[Kind.THIRD.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
