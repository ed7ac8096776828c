package oracle.sysman.ai.siteguard.model.util;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Collection helpers of Site Guard.
 */
public final class CollectionUtil {

    private CollectionUtil() {
    }

    /** True when the collection is null or empty. */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /** True when the map is null or empty. */
    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    /** True when the collection is neither null nor empty. */
    public static boolean isNotEmpty(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }

    /** True when the map is neither null nor empty. */
    public static boolean isNotEmpty(Map<?, ?> map) {
        return map != null && !map.isEmpty();
    }

    /** True when the list holds this very object (the same instance, not an equal one). */
    public static <T> boolean containsInstance(List<T> list, T obj) {
        if (list == null) {
            return false;
        }
        for (T element : list) {
            if (element == obj) {
                return true;
            }
        }
        return false;
    }
}
