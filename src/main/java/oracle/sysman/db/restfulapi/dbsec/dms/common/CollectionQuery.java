/*
 * Turns REST query parameters into paged, filtered and sorted SQL over a query supplied by a
 * subclass, then runs that SQL as a row query and as a count query. init must be called first: it
 * parses the filters, sort, page and limit, and stores two SQL strings that share the same FROM
 * and WHERE text. getCollection and getCount prepare one of those strings. They bind the caller's
 * parameters first, then each filter value in the order createWherePart wrote its placeholders.
 * Subclasses supply the inner query, the default sort, the conversion of a row, and the map from
 * JSON property to column that filtering and sorting both use.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.common;

import static oracle.sysman.db.restfulapi.dbsec.dms.utils.DMSUtils.getStringFromDmsResourceBundle;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;
import java.util.regex.Pattern;

import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.UriInfo;

import oracle.sysman.db.restfulapi.dbsec.dms.exception.InvalidParameterException;
import oracle.sysman.db.restfulapi.dbsec.dms.utils.DMSUtils;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public abstract class CollectionQuery<T extends DmsResource> {

    /**
     * Alias for the subclass query. Every column in WHERE and ORDER BY is qualified with it, so
     * names resolve against the inner query's output.
     */
    protected static final String SUBQUERY_TABLE_NAME = "dms_subquery_tbl";

    private static final String OR_CLAUSE = " OR ";
    private static final String AND_CLAUSE = " AND ";

    /**
     * Group 1 captures an even run of backslashes so the replacement can put it back. For example
     * "ab?" becomes "ab_", "a\?" is kept as an escaped literal, and in "a\\?" the "\\" is kept and
     * the ? becomes "_".
     */
    private static final Pattern SINGLE_CHARACTER_WILDCARD_PATTERN = Pattern
            .compile("((?<!\\\\)(?:\\\\\\\\)*)\\?"); // ? not preceded with \ except by 0 or more even occurrences of \\

    private static final Pattern MULTIPLE_CHARACTERS_WILDCARD_PATTERN = Pattern
            .compile("((?<!\\\\)(?:\\\\\\\\)*)\\*"); // * not preceded with \ except by 0 or more even occurrences of \\

    /**
     * The replacement prefixes each match with a backslash, so "50%" becomes "50\%". This matches
     * the ESCAPE '\' that createWherePart adds to LIKE clauses.
     */
    private static final Pattern SQL_OPERATOR_ESCAPE_WILDCARD_PATTERN = Pattern
            .compile("[_%]"); // _ and % are SQL's 'like' operators wildcards, escape all to not interpret them

    /**
     * Set by init. It is read again at bind time, so it must list the conditions in the same order
     * as the WHERE text built from it.
     */
    private List<Condition> conditionList;
    private int offset;
    private int limit;
    /**
     * Both SQL strings are built once in init and are reused by every later getCollection or
     * getCount call.
     */
    private String rawCollectionQuery;
    private String rawCountQuery;

    /**
     * A null list passes. Callers reject empty lists before calling, so in practice this only
     * catches a parameter that was given more than once.
     */
    private static void validateListHasOneElement(String parameterName, List<String> list) {
        if (list != null && list.size() != 1) {
            throw new InvalidParameterException(getStringFromDmsResourceBundle("MULTIPLE_VALUES_PROVIDED", parameterName));
        }
    }

    /**
     * The page value is decoded first and must then read "offset:N", for example "offset:40" gives
     * 40. Splitting with a limit of -1 keeps empty parts, so "offset:" fails the integer parse. An
     * absent page means offset 0. Any IllegalArgumentException raised inside the try is reported
     * as an invalid page.
     */
    public static int parseOffset(List<String> pageList) {
        if (pageList == null || pageList.isEmpty()) {
            return 0;
        }
        validateListHasOneElement("page", pageList);
        try {
            String decodedPageParam = DMSUtils.decodeToString(pageList.get(0));
            String[] offsetInfo = decodedPageParam.split(":", -1);
            if (offsetInfo.length != 2 || !offsetInfo[0].equals("offset")) {
                throw new InvalidParameterException(getStringFromDmsResourceBundle("INVALID_PAGE_QUERY_PARAMETER", "page"));
            }
            return tryAndParsePositiveInt(offsetInfo[1], "INVALID_PAGE_QUERY_PARAMETER", "page");
        } catch (IllegalArgumentException exception) {
            throw new InvalidParameterException(getStringFromDmsResourceBundle("INVALID_PAGE_QUERY_PARAMETER", "page"));
        }
    }

    /**
     * When no limit is given, 2000 rows is the default. Zero is accepted.
     */
    public static int parseLimit(List<String> limitList) {
        if (limitList == null || limitList.isEmpty()) {
            return 2000;
        }
        validateListHasOneElement("limit", limitList);
        return tryAndParsePositiveInt(limitList.get(0), "INVALID_QUERY_PARAMETER", "limit");
    }

    /**
     * A negative number gets its own message. Non-numeric text, or a value outside the int range
     * such as "3000000000", gets the caller's message key.
     */
    private static int tryAndParsePositiveInt(String numStr, String rbErrKey, String param) {
        try {
            int num = Integer.parseInt(numStr);
            if (num < 0) {
                throw new InvalidParameterException(getStringFromDmsResourceBundle("INVALID_NUMBER_MUST_BE_ZERO_OR_MORE", param));
            }
            return num;
        } catch (NumberFormatException nfe) {
            throw new InvalidParameterException(getStringFromDmsResourceBundle(rbErrKey, param));
        }
    }

    /**
     * Row-limiting clause: offset 40 and limit 20 give "OFFSET 40 ROWS FETCH NEXT 20 ROWS ONLY".
     */
    protected static String createLimitPart(int offset, int limit) {
        return "OFFSET " + offset + " ROWS FETCH NEXT " + limit + " ROWS ONLY";
    }

    /**
     * Reads only fields declared directly on the given class that carry DmsSqlColumn. The key is
     * the JsonProperty value when that annotation is present, otherwise the Java field name. The
     * entries are built without a converter function.
     */
    public static <T extends DmsResource> Map<String, DmsSqlColumnMetadata> createJsonPropertyToDmsSqlColumnMetadataMap(
            Class<T> dmsResourceClass) {
        Map<String, DmsSqlColumnMetadata> map = new HashMap<>();
        for (Field field : dmsResourceClass.getDeclaredFields()) {
            if (field.isAnnotationPresent(DmsResource.DmsSqlColumn.class)) {
                DmsResource.DmsSqlColumn annotation = field.getAnnotation(DmsResource.DmsSqlColumn.class);
                String jsonPropertyName = field.getName();
                if (field.isAnnotationPresent(JsonProperty.class)) {
                    jsonPropertyName = field.getAnnotation(JsonProperty.class).value();
                }
                DmsSqlColumnMetadata metadata = new DmsSqlColumnMetadata(annotation.value(), annotation.specificType());
                map.put(jsonPropertyName, metadata);
            }
        }
        return map;
    }

    /**
     * Every other public method depends on the state set here. The count query gets no ORDER BY or
     * paging clause, so it counts every row that matches the filters.
     */
    public void init(List<String> pageList, List<String> limitList, List<String> sortList, MultivaluedMap<String, String> queryParameters) {
        this.conditionList = Collections.unmodifiableList(parseConditionsFromQueryParameters(queryParameters));
        List<SortElem> sortElemList = Collections.unmodifiableList(parseSort(sortList));
        this.offset = parseOffset(pageList);
        this.limit = parseLimit(limitList);

        String rawBaseQuery = createRawBaseQuery(conditionList);

        this.rawCountQuery = createRawCountQuery(rawBaseQuery);
        this.rawCollectionQuery = createRawCollectionQuery(rawBaseQuery, sortElemList, offset, limit);
    }

    /**
     * A parameter becomes a condition in one of two ways. Either its name ends in a filter suffix
     * (for example "sizeGreaterThan" gives size, GREATER_THAN), or the whole name is a mapped
     * property, which makes it a MATCHES filter. Other parameters are ignored. If the suffix form
     * matches but the property is unknown, UNKNOWN_RESOURCE_PROPERTY is thrown. Each value list is
     * validated and converted to the Java type later bound for its column.
     */
    private List<Condition> parseConditionsFromQueryParameters(MultivaluedMap<String, String> queryParameters) {
        List<Condition> conditions = new ArrayList<>();
        if (queryParameters == null) {
            return conditions;
        }
        for (Map.Entry<String, List<String>> entry : queryParameters.entrySet()) {
            Optional<Condition> optionalCondition = Condition.fromQueryParam(entry.getKey());
            if (!optionalCondition.isPresent() && getJsonPropertyToSqlColumnMetadataMap().containsKey(entry.getKey())) {
                optionalCondition = Optional.of(new Condition(entry.getKey(), FilterType.MATCHES));
            }
            if (optionalCondition.isPresent()) {
                Condition condition = optionalCondition.get();
                List<String> values = entry.getValue();
                DmsSqlColumnMetadata metadata = tryAndGetSqlColumnMetadata(condition.getName());
                SpecificType specificType = metadata.getSpecificType();
                // Default without any conversion
                @SuppressWarnings("unchecked")
                List<Object> castedValues = (List<Object>) (List<?>) values ;
                // Null filters keep their "true"/"false" strings. In createWherePart they become
                // IS NULL or IS NOT NULL and get no bind placeholder.
                if (condition.getType() == FilterType.NULL) { // boolean
                    for (String value : values) {
                        if (!value.equalsIgnoreCase("true") && !value.equalsIgnoreCase("false")) {
                            throw new InvalidParameterException(getStringFromDmsResourceBundle("INVALID_QUERY_PARAMETER_BOOLEAN_VALUE", value));
                        }
                    }
                } else if (specificType == SpecificType.INTEGER || specificType == SpecificType.NON_NEGATIVE_INTEGER) {
                    List<BigInteger> bigIntegerList = new ArrayList<>(values.size());
                    for (String value : values) {
                        try {
                            BigInteger bigInteger = new BigInteger(value);
                            bigIntegerList.add(bigInteger);
                            if (specificType == SpecificType.NON_NEGATIVE_INTEGER && bigInteger.compareTo(BigInteger.ZERO) < 0) {
                                throw new InvalidParameterException(getStringFromDmsResourceBundle("INVALID_QUERY_PARAMETER_NON_NEGATIVE_INTEGER_VALUE", value));
                            }
                        } catch (NumberFormatException ignored) {
                            throw new InvalidParameterException(getStringFromDmsResourceBundle("INVALID_QUERY_PARAMETER_INTEGER_VALUE", value));
                        }
                    }
                    // Conversion to BigInteger
                    @SuppressWarnings("unchecked")
                    List<Object> castedValues1 = (List<Object>) (List<?>) bigIntegerList ;
                    castedValues = castedValues1;
                } else if (specificType == SpecificType.DECIMAL) {
                    List<BigDecimal> bigDecimalList = new ArrayList<>(values.size());
                    for (String value : values) {
                        try {
                            bigDecimalList.add(new BigDecimal(value));
                        } catch (NumberFormatException ignored) {
                            throw new InvalidParameterException(getStringFromDmsResourceBundle("INVALID_QUERY_PARAMETER_DECIMAL_VALUE", value));
                        }
                    }
                    // Conversion to BigDecimal
                    @SuppressWarnings("unchecked")
                    List<Object> castedValues1 = (List<Object>) (List<?>) bigDecimalList ;
                    castedValues = castedValues1;
                } else { // String
                    // Only these three types are validated, converted and escaped. Any other
                    // specific type keeps its raw strings. Validation checks the raw input, before
                    // the converter changes it.
                    if(specificType == SpecificType.STRING || specificType == SpecificType.HEX || specificType == SpecificType.BOOLEAN) {
                        Function<String, String> internalStringConverterFunction = metadata.getInternalStringConverterFunction();
                        List<Object> convertedValues = null;
                        convertedValues = new ArrayList<>(values.size());
                        for (String value : values) {
                            if(!specificType.validate(value)) {
                                throw new InvalidParameterException(getStringFromDmsResourceBundle(specificType == SpecificType.HEX ? "INVALID_QUERY_PARAMETER_HEX_VALUE" :
                                    specificType == SpecificType.BOOLEAN ? "INVALID_QUERY_PARAMETER_BOOLEAN_VALUE" :
                                        "INVALID_QUERY_PARAMETER", value));
                            }
                            if (internalStringConverterFunction != null) {
                                value = internalStringConverterFunction.apply(value);
                            }
                            // Existing _ and % must be escaped before ? and * are turned into _
                            // and %, otherwise the new wildcards would be escaped too. For example
                            // "a_b*" becomes "a\_b*" and then "a\_b%".
                            value = SQL_OPERATOR_ESCAPE_WILDCARD_PATTERN.matcher(value).replaceAll("\\\\$0"); // must be done before other wildcards
                            value = SINGLE_CHARACTER_WILDCARD_PATTERN.matcher(value).replaceAll("$1_"); // keep capturing group of escaped backslashes
                            value = MULTIPLE_CHARACTERS_WILDCARD_PATTERN.matcher(value).replaceAll("$1%"); // keep capturing group of escaped backslashes
                            convertedValues.add(value);
                        }
                        castedValues = convertedValues;
                    }
                }
                // From here on the condition holds the SQL column name, not the JSON property, and
                // createWherePart writes that name into SQL.
                condition.setName(metadata.getSqlColumnName());
                condition.setValues(castedValues);
                conditions.add(condition);
            }
        }
        return conditions;
    }

    /**
     * A row for which convertResultSetRow returns null is skipped and gets no links.
     */
    public List<T> processResultSet(UriInfo uriInfo, ResultSet resultSet) throws SQLException {
        List<T> resources = new ArrayList<>();
        while (resultSet.next()) {
            T resource = convertResultSetRow(resultSet);
            if (resource != null) {
                resource.addLinks(uriInfo);
                resources.add(resource);
            }
        }
        return resources;
    }

    /**
     * Caller bindParams fill placeholders 1..n. Because the inner query's text comes before the
     * WHERE part, they must cover the inner query's placeholders, and the filter values follow
     * them.
     */
    public List<T> getCollection(UriInfo uriInfo, Connection connection, Object... bindParams) throws SQLException {
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        try {
            preparedStatement = getPreparedStatement(connection, this.rawCollectionQuery, bindParams);
            resultSet = preparedStatement.executeQuery();
            return processResultSet(uriInfo, resultSet);
        } finally {
            JDBCUtil.close(preparedStatement, resultSet);
        }
    }

    /**
     * Returns 0 if the count query produces no row.
     */
    public int getCount(Connection connection, Object... bindParams) throws SQLException {
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        try {
            preparedStatement = getPreparedStatement(connection, this.rawCountQuery, bindParams);
            resultSet = preparedStatement.executeQuery();

            if (!resultSet.next()) {
                return 0;
            }

            return resultSet.getInt(1);
        } finally {
            JDBCUtil.close(preparedStatement, resultSet);
        }
    }

    /**
     * Placeholder order must match createWherePart: caller parameters first, then one placeholder
     * per value of each condition, skipping NULL conditions because they emitted none. If binding
     * fails, the statement is closed here, because the caller never receives it and could not
     * close it.
     */
    private PreparedStatement getPreparedStatement(Connection connection, String rawQuery, Object... bindParams) throws SQLException {
        PreparedStatement preparedStatement =
                connection.prepareStatement(rawQuery, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);

        try {
            int bindIndex = 1;
            if (bindParams != null) {
                for (Object object : bindParams) {
                    setObject(preparedStatement, bindIndex++, object, null);
                }
            }
            for (Condition condition : this.conditionList) {
                FilterType filterType = condition.getType();
                if (filterType == FilterType.NULL) {
                    continue;
                }
                for (Object value : condition.getValues()) {
                    setObject(preparedStatement, bindIndex++, value, filterType);
                }
            }
        } catch (SQLException | RuntimeException e) {
            JDBCUtil.close(preparedStatement);
            throw e;
        }
        return preparedStatement;
    }

    /**
     * Contains, starts-with and ends-with values are lowercased and wrapped with % here, not when
     * they are parsed. The column side is lowercased only for types in
     * CASE_INSENSITIVE_FILTER_TYPES. BigInteger is bound through setBigDecimal. A value of any
     * other class is not bound by this method.
     */
    private void setObject(PreparedStatement preparedStatement, int index, Object o, FilterType filterType) throws SQLException {
        if (o instanceof String) {
            String bindValue = (String) o;
            if (filterType == FilterType.CONTAINS) {
                preparedStatement.setString(index, "%" + bindValue.toLowerCase() + "%");
            } else if (filterType == FilterType.STARTS_WITH) {
                preparedStatement.setObject(index, bindValue.toLowerCase() + "%");
            } else if (filterType == FilterType.ENDS_WITH) {
                preparedStatement.setObject(index, "%" + bindValue.toLowerCase());
            } else {
                preparedStatement.setString(index, bindValue);
            }
        } else if (o instanceof BigInteger) {
            preparedStatement.setBigDecimal(index, new BigDecimal((BigInteger) o));
        } else if (o instanceof BigDecimal) {
            preparedStatement.setBigDecimal(index, (BigDecimal) o);
        }
    }

    /**
     * "name:desc,created" gives name DESC followed by created ASC. Splitting with a limit of -1
     * keeps empty pieces, so a trailing comma or an empty name is rejected. Each name is looked up
     * in the property map, so only mapped column names reach the ORDER BY text.
     */
    private List<SortElem> parseSort(List<String> sortList) {
        if (sortList == null || sortList.isEmpty()) {
            return new ArrayList<>();
        }
        validateListHasOneElement("sort", sortList);
        List<SortElem> sortElemList = new ArrayList<>();
        for (String sortElem : sortList.get(0).split(",", -1)) {
            String[] orderSplit = sortElem.split(":", -1);
            if (orderSplit.length < 1 || orderSplit.length > 2 || orderSplit[0].trim().isEmpty()) {
                throw new InvalidParameterException(getStringFromDmsResourceBundle("INVALID_QUERY_PARAMETER", "sort"));
            }
            String columnName = tryAndGetSqlColumnMetadata(orderSplit[0]).getSqlColumnName();
            SortElem.Order sortOrder = orderSplit.length == 1 ? SortElem.Order.ASC : SortElem.Order.fromString(orderSplit[1]);
            sortElemList.add(new SortElem(columnName, sortOrder));
        }
        return sortElemList;
    }

    /**
     * Gives "FROM (<inner>) dms_subquery_tbl WHERE ...". Because both queries share it, the count
     * and the page apply the same filters.
     */
    private String createRawBaseQuery(List<Condition> conditions) {
        return "FROM (" + getQuery() + ") " + SUBQUERY_TABLE_NAME + ' ' + createWherePart(conditions);
    }

    /**
     * With no filters, sort "name" and offset 0, limit 10: "SELECT * FROM (...) dms_subquery_tbl
     * ORDER BY dms_subquery_tbl.NAME ASC, <defaults> OFFSET 0 ROWS FETCH NEXT 10 ROWS ONLY".
     */
    protected String createRawCollectionQuery(String rawBaseQuery, List<SortElem> sortList, int offset, int limit) {
        return "SELECT * " + rawBaseQuery + ' ' + createOrderPart(sortList) + ' ' + createLimitPart(offset, limit);
    }

    protected String createRawCountQuery(String rawBaseQuery) {
        return "SELECT COUNT(*) " + rawBaseQuery;
    }

    /**
     * The values of one condition are joined with OR inside parentheses, and the conditions are
     * joined with AND. Each piece is written with a leading separator, which substring removes at
     * the end. For example, two values on column C give "WHERE (dms_subquery_tbl.C op ?  OR
     * dms_subquery_tbl.C op ? )". A condition with no values adds nothing, and no conditions gives
     * an empty string.
     */
    private String createWherePart(List<Condition> conditions) {
        if (conditions == null) {
            return "";
        }
        StringBuilder andClause = new StringBuilder();
        for (Condition condition : conditions) {
            String columnName = condition.getName();
            FilterType comparisonOperator = condition.getType();
            String operator = comparisonOperator.getSqlOperator();
            StringBuilder orClause = new StringBuilder();
            boolean wrapColNameInLower = FilterType.CASE_INSENSITIVE_FILTER_TYPES.contains(comparisonOperator);
            boolean isNullFilter = comparisonOperator == FilterType.NULL;
            for (Object value : condition.getValues()) {
                orClause.append(OR_CLAUSE);
                if (wrapColNameInLower) {
                    orClause.append("lower(")
                            .append(SUBQUERY_TABLE_NAME)
                            .append('.')
                            .append(columnName)
                            .append(")");
                } else {
                    orClause.append(SUBQUERY_TABLE_NAME)
                            .append('.')
                            .append(columnName);
                }
                if (isNullFilter) {
                    String stringValue = (String) value;
                    orClause.append(stringValue.equalsIgnoreCase("true") ? " IS NULL " : " IS NOT NULL ");
                } else {
                    orClause.append(' ')
                            .append(operator)
                            .append(" ? ");
                    // The Java literal gives SQL ESCAPE '\', which makes the backslashes added in
                    // parseConditionsFromQueryParameters mark a literal _ or %.
                    if (operator.equalsIgnoreCase("LIKE")) {
                        orClause.append(" ESCAPE '\\' ");
                    }
                }
            }
            if (orClause.length() > 0) {
                andClause.append(AND_CLAUSE)
                        .append("(")
                        .append(orClause.substring(OR_CLAUSE.length()))
                        .append(")");
            }
        }
        return andClause.length() > 0 ? "WHERE " + andClause.substring(AND_CLAUSE.length()) : "";
    }

    /**
     * The default sort columns come after the requested ones, so they decide order only among rows
     * that tie on the requested keys. substring(2) removes the leading ", ". With no columns at
     * all the result is empty.
     */
    protected String createOrderPart(List<SortElem> sortList) {
        StringBuilder sb = new StringBuilder();
        for (SortElem sortElem : sortList) {
            sb.append(", ")
                    .append(SUBQUERY_TABLE_NAME)
                    .append('.')
                    .append(sortElem.getColName())
                    .append(' ')
                    .append(sortElem.getOrder().name());
        }
        // default sort
        List<SortElem> defaultSortList = getDefaultSort();
        for (SortElem sortElem : defaultSortList) {
            sb.append(", ")
                    .append(SUBQUERY_TABLE_NAME)
                    .append('.')
                    .append(sortElem.getColName())
                    .append(' ')
                    .append(sortElem.getOrder().name());
        }
        return sb.length() > 0 ? "ORDER BY " + sb.substring(2) : sb.toString();
    }

    /**
     * The inner SELECT that is wrapped as dms_subquery_tbl. Its output columns must include those
     * named in the property map.
     */
    protected abstract String getQuery();

    protected abstract List<SortElem> getDefaultSort();

    public int getLimit() {
        return limit;
    }

    public int getOffset() {
        return offset;
    }

    /**
     * Returning null drops the row from the result list.
     */
    protected abstract T convertResultSetRow(ResultSet resultSet) throws SQLException;

    protected abstract Map<String, DmsSqlColumnMetadata> getJsonPropertyToSqlColumnMetadataMap();

    /**
     * Used for both filter and sort names, so an unknown property in either one raises
     * UNKNOWN_RESOURCE_PROPERTY.
     */
    private DmsSqlColumnMetadata tryAndGetSqlColumnMetadata(String jsonPropertyName) {
        DmsSqlColumnMetadata metadata = getJsonPropertyToSqlColumnMetadataMap().get(jsonPropertyName);
        if (metadata == null) {
            throw new InvalidParameterException(getStringFromDmsResourceBundle("UNKNOWN_RESOURCE_PROPERTY", jsonPropertyName));
        }
        return metadata;
    }

    /**
     * Column name and value type for one JSON property. The optional converter is applied only to
     * STRING, HEX and BOOLEAN filter values, after validation and before wildcard escaping.
     */
    public static class DmsSqlColumnMetadata {
        private final String sqlColumnName;
        private final SpecificType specificType;
        private final Function<String, String> internalStringConverterFunction;

        public DmsSqlColumnMetadata(String sqlColumnName, SpecificType specificType, Function<String, String> internalStringConverterFunction) {
            this.sqlColumnName = sqlColumnName;
            this.specificType = specificType;
            this.internalStringConverterFunction = internalStringConverterFunction;
        }

        public DmsSqlColumnMetadata(String sqlColumnName, SpecificType specificType) {
            this(sqlColumnName, specificType, null);
        }

        public String getSqlColumnName() {
            return sqlColumnName;
        }

        public SpecificType getSpecificType() {
            return specificType;
        }

        public Function<String, String> getInternalStringConverterFunction() { return internalStringConverterFunction; }
    }
}
