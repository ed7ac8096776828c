/*
 * Maps the suffix of a filter query parameter to a comparison kind and its SQL operator. Four
 * kinds share "like", which leaves the wildcard pattern to the caller, and NULL has no operator.
 * fromQueryParamSuffix resolves a suffix through a lookup table filled once when the class loads.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.common;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public enum FilterType {
    GREATER_THAN("GreaterThan", ">"),
    GREATER_THAN_OR_EQUAL_TO("GreaterThanOrEqualTo", ">="),
    LESS_THAN("LessThan", "<"),
    LESS_THAN_OR_EQUAL_TO("LessThanOrEqualTo", "<="),
    CONTAINS("Contains", "like"),
    STARTS_WITH("StartsWith", "like"),
    ENDS_WITH("EndsWith", "like"),
    MATCHES("Matches", "like"),
    NULL("Null", "");

    /**
     * Holds Contains, StartsWith and EndsWith; Matches also uses "like" but is not in this set.
     */
    public static final Set<FilterType> CASE_INSENSITIVE_FILTER_TYPES;
    private static final Map<String, FilterType> SUFFIX_TO_FILTER_TYPE_MAP;

    static {
        Map<String, FilterType> map = new HashMap<>();

        // The static block runs after all constants are built, so values() is complete here.
        for (FilterType filterType : FilterType.values()) {
            map.put(filterType.getQueryParamSuffix(), filterType);
        }

        SUFFIX_TO_FILTER_TYPE_MAP = Collections.unmodifiableMap(map);

        Set<FilterType> set = new HashSet<>();
        set.add(CONTAINS);
        set.add(STARTS_WITH);
        set.add(ENDS_WITH);

        CASE_INSENSITIVE_FILTER_TYPES = Collections.unmodifiableSet(set);
    }

    private final String queryParamSuffix;
    private final String sqlOperator;

    FilterType(String queryParamSuffix, String sqlOperator) {
        this.queryParamSuffix = queryParamSuffix;
        this.sqlOperator = sqlOperator;
    }

    public static FilterType fromQueryParamSuffix(String suffix) {
        // The lookup is exact and case-sensitive: "Contains" finds CONTAINS, but "contains" or an
        // unknown suffix returns null.
        return SUFFIX_TO_FILTER_TYPE_MAP.get(suffix);
    }

    public String getQueryParamSuffix() {
        return queryParamSuffix;
    }

    public String getSqlOperator() {
        return sqlOperator;
    }
}
