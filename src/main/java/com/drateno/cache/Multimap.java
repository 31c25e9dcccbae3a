/*
 * Declares the operations ListMultimap implements over a map from each key to the list of its
 * values: adding a value, listing the keys, looking up a key and iterating the entries.
 */
package com.drateno.cache;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A map that stores several values under one key.
 *
 * @param <K> the type of keys
 * @param <V> the type of values
 */
public interface Multimap<K, V> {

	/**
	 * Stores a value under the given key.
	 *
	 * @param key   key to store the value under
	 * @param value value to add under the key
	 */
	void add(K key, V value);

	/**
	 * Returns the keys of this map.
	 *
	 * @return the keys
	 */
	Set<K> keySet();

	/**
	 * Each entry pairs a key with the list of every value stored under it.
	 */
	Set<Map.Entry<K, List<V>>> entrySet();

	List<V> get(K key);
}
