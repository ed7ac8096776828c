/*
 * A read-only Map base whose lookups come from a subclass's own get logic. Every other Map method
 * throws one shared UnsupportedOperationException, so callers can only look values up by key and
 * can never size, iterate or change the map.
 */
package oracle.sysman.emSDK.model.util.maps;

import java.util.Map;

/**
 * FunctorMap is an read only map of which get method is implemented based on
 * given functor
 * 
 */
public abstract class FunctorMap<K, V> implements Map<K, V> {

	/**
	 * Subclasses compute the value for each key here. This is the only operation that does not
	 * throw.
	 */
	public abstract V get(Object key);

	public final int size() {
		throw m_onlySupportGet;
	}

	public final boolean isEmpty() {
		throw m_onlySupportGet;
	}

	/**
	 * Unlike the other rejecting methods, this one is not final, so a subclass may answer it
	 * properly.
	 */
	public boolean containsKey(Object key) {
		throw m_onlySupportGet;
	}

	public final boolean containsValue(Object value) {
		throw m_onlySupportGet;
	}

	public final V put(K key, V value) {
		throw m_onlySupportGet;
	}

	public final V remove(Object key) {
		throw m_onlySupportGet;
	}

	public final void putAll(
			java.util.Map<? extends K, ? extends V> t) {
		throw m_onlySupportGet;
	}

	public final void clear() {
		throw m_onlySupportGet;
	}

	public final java.util.Set<K> keySet() {
		throw m_onlySupportGet;
	}

	public final java.util.Collection<V> values() {
		throw m_onlySupportGet;
	}

	public final java.util.Set<java.util.Map.Entry<K, V>> entrySet() {
		throw m_onlySupportGet;
	}
	/**
	 * A single exception instance, created when the class loads, is shared and rethrown by every
	 * unsupported method.
	 */
	protected static final RuntimeException m_onlySupportGet = new UnsupportedOperationException(
			FunctorMap.class.getSimpleName()
					+ " only supports get() method by default!");
}
