/*
 * Chooses the backing map for ListMultimap. The no-argument form keeps keys in order of first
 * insertion, and the comparator form keeps them sorted by that comparator.
 */
package com.drateno.cache;

import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.TreeMap;

/**
 * Stores several values per key, with the keys kept in order.
 *
 * @param <K> type of key.
 * @param <V> type of values.
 */
public class OrderedMultimap<K, V> extends ListMultimap<K, V> {
	/**
	 * Default constructor initialize {@link ListMultimap} with {@link LinkedHashMap}.
	 */
	public OrderedMultimap() {
		super(new LinkedHashMap<K, List<V>>());
	}

	/**
	 * @param comparator the key order
	 */
	public OrderedMultimap(Comparator<K> comparator) {
		// A TreeMap also uses the comparator for lookups, so keys it ranks as equal share one
		// value list.
		super(new TreeMap<K, List<V>>(comparator));
	}
}
