/*
 * Represents one filter: a name, a FilterType and the values to compare against. fromQueryParam
 * derives the name and type from a query parameter name. CollectionQuery then replaces the name
 * with the SQL column and sets the converted values, so values is null until then.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.common;

import java.util.List;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Condition {
    /**
     * Greedy \w+ backs off until a full suffix matches, so "sizeGreaterThanOrEqualTo" splits into
     * "size" and "GreaterThanOrEqualTo". Group 2, the whole suffix, selects the FilterType.
     */
    private static final Pattern FILTER_QUERY_PARAM_REGEX =
            Pattern.compile("^(\\w+)((Greater|Less)Than(OrEqualTo)?|Contains|(Starts|Ends)With|Matches)$");
    /**
     * Tried only if the suffix pattern fails: "isOwnerNull" gives name "Owner" and suffix "Null".
     */
    private static final Pattern FILTER_BY_NULL_QUERY_PARAM_REGEX =
            Pattern.compile("^is(\\w+)(Null)$");

    private String name;
    private FilterType type;
    private List<?> values;

    public Condition(String name, FilterType type, List<?> values) {
        this.name = name;
        this.type = type;
        this.values = values;
    }

    public Condition(String name, FilterType type) {
        this(name, type, null);
    }

    /**
     * A name that fits neither pattern yields an empty Optional, and the caller may then treat the
     * whole name as a property.
     */
    public static Optional<Condition> fromQueryParam(String paramName) {
        Matcher matcher = FILTER_QUERY_PARAM_REGEX.matcher(paramName);
        if (matcher.find() || (matcher = FILTER_BY_NULL_QUERY_PARAM_REGEX.matcher(paramName)).find()) {
            String columnName = matcher.group(1);
            String suffix = matcher.group(2);
            FilterType filterType = FilterType.fromQueryParamSuffix(suffix);
            return Optional.of(new Condition(columnName, filterType));
        }
        return Optional.empty();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public FilterType getType() {
        return type;
    }

    public void setType(FilterType type) {
        this.type = type;
    }

    public List<?> getValues() {
        return values;
    }

    public void setValues(List<?> values) {
        this.values = values;
    }
}
