/*
 * Static helpers that turn null collections into empty immutable ones, and build new lists or sets
 * by union, predicate filtering and set difference. The union, filter and subtraction methods
 * return newly allocated ArrayList or HashSet copies, so callers may change the results without
 * touching the inputs. The null-safe converters hand back the very argument when it is not null.
 */
package oracle.sysman.emInternalSDK.core.hwview.template.engine.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import oracle.sysman.emInternalSDK.core.hwview.template.engine.util.predicate.Predicate;

public class CollectionsUtil {
    private CollectionsUtil() {
    }

    /**
     * Returns the given list itself when present; a null becomes the shared immutable empty list,
     * so adding to the result can throw.
     */
    public static <T> List<T> toNullSafeList(List<T> list) {
        if (list == null) {
            return Collections.emptyList();
        }

        return list;
    }

    public static <K, V> Map<K, V> toNullSafeMap(Map<K, V> map) {
        if (map == null) {
            return Collections.emptyMap();
        }

        return map;
    }

    @SafeVarargs
    public static <T> List<T> unionList(List<T>... lists) {
        // incoming array of lists must/should not be null. However, the
        // individual list may be null

        if (lists == null) {
            return Collections.emptyList();
        }

        // using a Set to preserve the notion of only distinct elements. i.e. a
        // List suggests that duplicates are ok.
        Set<T> union = new HashSet<>();
        // Null entries among the lists are skipped and duplicates collapse in the HashSet, so
        // unionList([a,b],[b,c]) yields three elements in unspecified order.
        for (List<T> list : lists) {
            if (list != null) {
                union.addAll(list);
            }
        }

        return new ArrayList<>(union);
    }

    private static final String ERROR_MSG_NULL_PREDICATE_FILTER = "Predicate must be specified to filter the given list.";

    /**
     * Keeps, in their original order, the elements for which predicate.apply is true; the
     * predicate must be non-null even when the list is null.
     */
    public static <T> List<T> filterList(List<T> list, Predicate<T> predicate) {
        Objects.requireNonNull(predicate, ERROR_MSG_NULL_PREDICATE_FILTER);

        if (list == null) {
            return Collections.emptyList();
        }

        List<T> filteredList = new ArrayList<>();
        for (T cur : list) {
            if (predicate.apply(cur)) {
                filteredList.add(cur);
            }
        }

        return filteredList;
    }

    public static <T> Set<T> filterSet(Set<T> set, Predicate<T> predicate) {
        Objects.requireNonNull(predicate, "Predicate must be specified to filter the given set.");

        if (set == null) {
            return Collections.emptySet();
        }

        Set<T> filteredSet = new HashSet<>();
        for (T cur : set) {
            if (predicate.apply(cur)) {
                filteredSet.add(cur);
            }
        }

        return filteredSet;
    }

    /**
     * Returns set1 minus set2 as a new HashSet, e.g. {a,b,c} minus {b} gives {a,c}; neither
     * argument is changed.
     */
    public static <T> Set<T> subtractSets(Set<T> set1, Set<T> set2) {
        Objects.requireNonNull(set1, "The first Set cannot be null.");
        Objects.requireNonNull(set2, "The second Set cannot be null.");

        Set<T> set = new HashSet<>(set1);
        set.removeAll(set2);

        return set;
    }

}
