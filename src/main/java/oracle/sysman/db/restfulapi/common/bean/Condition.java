/*
 * Turns a filter query-parameter name into a Condition holding a target name and a FilterType.
 * fromQueryParam tries the comparison and text-match suffix pattern first and the is...Null
 * pattern second. It then passes the suffix through canonicalSuffix so that FilterType's
 * case-sensitive lookup finds it. Conditions built this way carry no values, and every field stays
 * open to change through the setters.
 */
package oracle.sysman.db.restfulapi.common.bean;

import java.util.List;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Condition {
    /**
     * Group 1 is the name and group 2 the suffix, matched ignoring case; with the suffix anchored
     * at the end, priceGreaterThanOrEqualTo splits into price and GreaterThanOrEqualTo.
     */
    private static final Pattern FILTER_QUERY_PARAM_REGEX = Pattern.compile("^(\\w+)((Greater|Less)Than(OrEqualTo)?|Contains|(Starts|Ends)With|Matches)$", Pattern.CASE_INSENSITIVE);
    private static final Pattern FILTER_BY_NULL_QUERY_PARAM_REGEX = Pattern.compile("^is(\\w+)(Null)$", Pattern.CASE_INSENSITIVE);
    private String name;
    private FilterType type;
    private List<?> values;

    public Condition(final String name, final FilterType type, final List<?> values) {
        this.name = name;
        this.type = type;
        this.values = values;
    }

    public Condition(final String name, final FilterType type) {
        this(name, type, null);
    }

    public static Optional<Condition> fromQueryParam(final String paramName) {
        Matcher matcher = FILTER_QUERY_PARAM_REGEX.matcher(paramName);

        // The assignment inside the test switches matcher to the null pattern, so the group reads
        // below use whichever pattern matched; isDeletedNull gives Deleted and Null.
        if (matcher.find() || (matcher = FILTER_BY_NULL_QUERY_PARAM_REGEX.matcher(paramName)).find()) {
            final String columnName = matcher.group(1);
            final String filterQueryParamSuffix = matcher.group(2);
            final FilterType filterType = FilterType.fromQueryParamSuffix(canonicalSuffix(filterQueryParamSuffix));

            return Optional.of(new Condition(columnName, filterType));
        } else {
            return Optional.empty();
        }
    }

    /**
     * Returns the enum's own spelling of a suffix that matches ignoring case, so greaterthan
     * becomes GreaterThan; a suffix that matches nothing comes back unchanged.
     */
    private static String canonicalSuffix(final String suffix) {
        for (final FilterType filterType : FilterType.values()) {
            if (filterType.getQueryParamSuffix().equalsIgnoreCase(suffix)) {
                return filterType.getQueryParamSuffix();
            }
        }
        return suffix;
    }

    public String getName() {
        return this.name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public FilterType getType() {
        return this.type;
    }

    public void setType(final FilterType type) {
        this.type = type;
    }

    public List<?> getValues() {
        return this.values;
    }

    public void setValues(final List<?> value) {
        this.values = value;
    }
}
