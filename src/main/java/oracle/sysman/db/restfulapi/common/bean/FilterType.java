/*
 * Lists each filter a query parameter can ask for, pairing the suffix that names it with the SQL
 * operator text it maps to. The static block runs after all constants exist. It builds an
 * unmodifiable suffix-to-constant lookup and the unmodifiable set of the three text filters marked
 * case-insensitive.
 */
package oracle.sysman.db.restfulapi.common.bean;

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
    /**
     * Contains, StartsWith and EndsWith share the like operator, so the operator string alone does
     * not tell them apart.
     */
    CONTAINS("Contains", "like"),
    STARTS_WITH("StartsWith", "like"),
    ENDS_WITH("EndsWith", "like"),
    MATCHES("Matches", "="),
    NULL("Null", "");

    private static final Map<String, FilterType> SUFFIX_TO_FILTER_TYPE_MAP;
    public static final Set<FilterType> CASE_INSENSITIVE_FILTER_TYPES;

    static {
        final Map<String, FilterType> suffixToFilterTypeMap = new HashMap<>();

        for (final FilterType filterType : FilterType.values()) {
            suffixToFilterTypeMap.put(filterType.getQueryParamSuffix(), filterType);
        }

        SUFFIX_TO_FILTER_TYPE_MAP = Collections.unmodifiableMap(suffixToFilterTypeMap);

        final Set<FilterType> caseInsensitiveFilterTypes = new HashSet<>();
        caseInsensitiveFilterTypes.add(CONTAINS);
        caseInsensitiveFilterTypes.add(STARTS_WITH);
        caseInsensitiveFilterTypes.add(ENDS_WITH);
        CASE_INSENSITIVE_FILTER_TYPES = Collections.unmodifiableSet(caseInsensitiveFilterTypes);
    }

    private final String queryParamSuffix;
    private final String sqlOperator;

    private FilterType(final String queryParamSuffix, final String sqlOperator) {
        this.queryParamSuffix = queryParamSuffix;
        this.sqlOperator = sqlOperator;
    }

    /**
     * The lookup is exact and case-sensitive and returns null for an unknown suffix, which is why
     * Condition normalises the case first.
     */
    public static FilterType fromQueryParamSuffix(final String suffix) {
        return SUFFIX_TO_FILTER_TYPE_MAP.get(suffix);
    }

    public String getQueryParamSuffix() {
        return this.queryParamSuffix;
    }

    public String getSqlOperator() {
        return this.sqlOperator;
    }
}
