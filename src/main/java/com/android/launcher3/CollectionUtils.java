/*
 * Kotlin-style collection helpers: one picks a compact list form by size, the other copies
 * key-value pairs into a map the caller supplies.
 */
package com.android.launcher3;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.EmptyList;

public class CollectionUtils {
	
	public static final <T> List<T> normalizeList(List<? extends T> receiver) {
		// Sizes 0 and 1 get shared compact lists; larger lists are returned as the same object,
		// uncopied.
		List<T> list = (List<T>) (receiver);
		switch (list.size()) {
			case 0:
				return (List<T>) EmptyList.INSTANCE;
			case 1:
				return Collections.singletonList(list.get(0));
			default:
				return list;
		}
	}
	
	public static final <K, V, M extends Map<? super K, ? super V>> M putAllEntries(Iterable<? extends Pair<? extends K, ? extends V>> receiver, M to) {
		for (Pair<? extends K, ? extends V> pair : receiver) {
			// A later pair with an equal key replaces the earlier value; the caller's map is
			// filled in place and returned.
			to.put(pair.getFirst(), pair.getSecond());
		}
		
		return to;
	}
}
