/*
 * Package-private enum with three constants, visible only within com.drateno.cache.
 */
package com.drateno.cache;

enum Kind {
    FIRST,
    SECOND,
    THIRD
}
