/*
 * Keeps several values per key as lists inside a caller-supplied Map, whose type decides key order
 * and lookup. add creates a key's list on its first value, while replace, remove and clear act on
 * whole keys. keySet, entrySet and get hand out the backing map's own views and stored lists, so
 * changes made through them reach this map.
 */
package com.drateno.cache;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ListMultimap<K, V> implements Multimap<K, V> {
	private Map<K, List<V>> map;

	public ListMultimap(Map<K, List<V>> map) {
		this.map = map;
	}

	@Override
	public final void add(K key, V value) {
		// Null keys are dropped silently, so the backing map never receives one.
		if (key == null) {
			return;
		}

		if (!containsKey(key)) {
			// A key comes into being only with its first value, and duplicate values are kept. For
			// example, add("a",1) followed by add("a",1) gives "a" -> [1, 1].
			map.put(key, new ArrayList<V>(1));
		}
		map.get(key).add(value);
	}

	public final void addAll(K key, List<V> values) {
		for (V v : values) {
			add(key, v);
		}
	}

	public final void replace(K key, V value) {
		// Removes all of the key's values first, so afterwards the key holds only value.
		remove(key);
		add(key, value);
	}

	public final List<V> remove(K key) {
		return map.remove(key);
	}

	public final void clear() {
		map.clear();
	}

	@Override
	public final Set<K> keySet() {
		return map.keySet();
	}

	@Override
	public List<V> get(K key) {
		return map.get(key);
	}

	@Override
	public final Set<Map.Entry<K, List<V>>> entrySet() {
		return map.entrySet();
	}

	// Always returns the first value stored under the key; index is not used.
	public final V getFirst(K key, int index) {
		List<V> values = get(key);
		if (values != null
				&& 0 < values.size()) {
			return values.get(0);
		} else {
			return null;
		}
	}

	public boolean containsKey(K key) {
		return map.containsKey(key);
	}
}
