package oracle.sysman.emInternalSDK.core.model.utils;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class CollectionUtils {

	private static final double HASHMAP_DEFAULT_LOAD_FACTOR = 0.75d;

	private CollectionUtils() {
	}

	public static <E> E getFirstItem(final List<E> list) {
		if (list != null && !list.isEmpty()) {
			return list.get(0);
		} else {
			return null;
		}
	}

	/**
	 * Capacity so the expected entries fit below the 0.75 load factor; for example 6 becomes
	 * ceil(6 / 0.75) = 8.
	 */
	public static int calcHashMapSize(final int expectedSize) {
		return (int) Math.ceil(expectedSize / HASHMAP_DEFAULT_LOAD_FACTOR);

	}

	@SafeVarargs
	public static <E> Set<E> unionResults(Collection<E>... sets) {
		int size = 0;
		for (Collection<E> set : sets) {
			size += set == null ? 0 : set.size();
		}

		Set<E> result = new HashSet<>(size);

		for (Collection<E> set : sets) {
			if (set != null) {
				result.addAll(set);
			}
		}

		return result;

	}

	/**
	 * Select Collection or single item, at least one of the arguments has to be
	 * provided
	 * 
	 * @param <E>
	 *            type of the items
	 * @param coll
	 *            returned when provided, otherwise a collection is constructed
	 *            from singleItem parameter
	 * @param singleItem
	 *            used only when coll argument is not provided
	 * @return collection of items
	 * @throws NullPointerException
	 *             if both arguments are null
	 */
	public static <E> Collection<E> selectCollectionOrSingleItem(final Collection<E> coll, final E singleItem) {
		if (coll == null && singleItem == null) {
			throw new NullPointerException("Provide at least one of the collection or singleItem parameters.");
		}
		if (coll != null) {
			return coll;
		} else {
			// The singleton set is immutable, while a supplied collection is returned as is.
			return Collections.singleton(singleItem);
		}
	}

}
