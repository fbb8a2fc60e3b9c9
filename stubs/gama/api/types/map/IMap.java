package gama.api.types.map;

import java.util.*;

import gama.api.types.misc.IContainer;

/** Stand-in for the host's map: here a plain one. */
public class IMap<K, V> extends LinkedHashMap<K, V> implements IContainer<V> {

	public IMap(Map<? extends K, ? extends V> entries) {
		super(entries);
	}

	public Iterator<V> iterator() {
		return values().iterator();
	}
}
