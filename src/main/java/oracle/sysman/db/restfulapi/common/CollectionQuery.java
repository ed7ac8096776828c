package oracle.sysman.db.restfulapi.common;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.time.ZonedDateTime;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.function.Function;
import java.util.regex.Pattern;

import javax.servlet.ServletContext;
import javax.ws.rs.core.MultivaluedHashMap;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.UriInfo;

import oracle.sysman.db.restfulapi.common.bean.CollectionQueryMetadata;
import oracle.sysman.db.restfulapi.common.bean.Condition;
import oracle.sysman.db.restfulapi.common.bean.FilterType;
import oracle.sysman.db.restfulapi.common.bean.SortElem;
import oracle.sysman.db.restfulapi.common.bean.SpecificType;
import oracle.sysman.db.restfulapi.common.exception.InvalidParameterException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * Base for paged, filtered and sorted collection endpoints. Subclasses supply the inner SQL, the
 * default sort, the row mapper and the property-to-column map. The outer query wraps the inner SQL
 * as subquery_tbl so that filters and sorts can refer to its columns by name.
 */
public abstract class CollectionQuery<T extends BaseResource> {
    protected static final String SUBQUERY_TABLE_NAME = "subquery_tbl";

    /**
     * Servlet-context attribute holding one shared map of metadata, keyed by the concrete subclass
     * name.
     */
    protected static final String COLLECTION_QUERY_METADATA_MAP_KEY = "restApiCollectionQueryMetadataMap";

    private static final String OR_CLAUSE = " OR ";
    private static final String AND_CLAUSE = " AND ";

    /**
     * Matches a '?' that is not escaped, meaning it follows zero or an even number of backslashes.
     * Group 1 keeps those backslashes, so "a\\?" still turns into a wildcard while "a\?" stays a
     * literal.
     */
    private static final Pattern SINGLE_CHARACTER_WILDCARD_PATTERN = Pattern.compile("((?<!\\\\)(?:\\\\\\\\)*)\\?");
    /**
     * Same rule as the single-character pattern, but for '*'.
     */
    private static final Pattern MULTIPLE_CHARACTERS_WILDCARD_PATTERN = Pattern.compile("((?<!\\\\)(?:\\\\\\\\)*)\\*");
    /**
     * Literal underscores and percent signs must be escaped before '?' is turned into '_' and '*'
     * into '%'. Otherwise the generated wildcards would be escaped as well.
     */
    private static final Pattern SQL_OPERATOR_ESCAPE_WILDCARD_PATTERN = Pattern.compile("[_%]");

    /**
     * These reserved parameters control paging and sorting, so they are never treated as filters.
     * The match is case-insensitive.
     */
    private static final Pattern QUERY_PARAMETER_EXCLUDE_PATTERN = Pattern.compile(String.format(
            "^(%s|%s|%s)$",
            "page",
            "limit",
            "sort"),
            Pattern.CASE_INSENSITIVE);

    private List<Condition> conditionList;
    private int offset;
    private int limit;
    private String rawCollectionQuery;
    private String rawCountQuery;

    private final ServletContext servletContext;

    /**
     * Every construction stores fresh metadata under the subclass name, replacing the earlier
     * entry. Metadata is stored only when a context is given. Without it, lookups find nothing, so
     * any filter or sort is reported as unknown.
     */
    public CollectionQuery(ServletContext servletContext) {
        this.servletContext = servletContext;

        if (servletContext != null) {
            storeCollectionQueryMetadata(new CollectionQueryMetadata(getDefaultSort(), getJsonPropertyToSqlColumnMetadataMap()));
        }
    }

    /**
     * Returns null when no map or no entry exists yet for this subclass.
     */
    private CollectionQueryMetadata retrieveCollectionQueryMetadata() {
        if (servletContext == null) {
            return null;
        }
        final ConcurrentMap<String, CollectionQueryMetadata> map = (ConcurrentMap<String, CollectionQueryMetadata>)servletContext.getAttribute(COLLECTION_QUERY_METADATA_MAP_KEY);
        return map != null ? map.get(getClass().getName()) : null;
    }
    /**
     * Check-then-set on the context attribute is guarded by the context lock. The map inside is
     * concurrent, so puts for different subclasses can run side by side.
     */
    private void storeCollectionQueryMetadata(CollectionQueryMetadata metadataToStore) {
        ConcurrentMap<String, CollectionQueryMetadata> collectionQueryMetadata;
        synchronized (servletContext) {
            if (servletContext.getAttribute(COLLECTION_QUERY_METADATA_MAP_KEY) == null) {
                servletContext.setAttribute(COLLECTION_QUERY_METADATA_MAP_KEY, new ConcurrentHashMap<String, CollectionQueryMetadata>());
            }
            collectionQueryMetadata = (ConcurrentMap<String, CollectionQueryMetadata>)servletContext.getAttribute(COLLECTION_QUERY_METADATA_MAP_KEY);
        }

        collectionQueryMetadata.put(getClass().getName(), metadataToStore);
    }

    //region Static Query Parameter Parsing
    /**
     * Verifies that a query parameter list does not have more than one element
     * @param parameterName the query parameter name
     * @param list a list from a query parameter
     */
    private static void validateListHasOneElement(String parameterName, List<String> list) {
        // An absent list passes. An empty list also fails here, but callers return a default
        // before calling this.
        if (list != null && list.size() != 1) {
            throw new InvalidParameterException(CommonUtils.getStringFromCommonResourceBundle("MULTIPLE_VALUES_PROVIDED", parameterName));
        }
    }

    /**
     * Parses the offset portion of a page query parameter. The value returned should represent a positive number of rows to skip.
     * (For example, page=offset:0 should return 0, offset:10 should return 10, offset:200 should return 200).
     * If the page parameter isn't present or is empty, return 0 by default.
     * @param pageList a list from the page query parameter
     * @return the extracted and parsed page value
     */
    public static int parseOffset(List<String> pageList){
        // An absent or empty parameter means start from the first row.
        if (pageList == null || pageList.isEmpty()) {
            return 0;
        } else {
            validateListHasOneElement("page", pageList);
            try {
                String decodedPageParam = CommonUtils.decodeToString(pageList.get(0));
                // The -1 limit keeps trailing empty parts. So "offset:" gives ["offset", ""],
                // which fails in parseInt and is reported as invalid instead of being accepted.
                // "offset:10" gives 10.
                String[] offsetInfo = decodedPageParam.split(":", -1);
                if(offsetInfo.length != 2 || !(offsetInfo[0].equals("offset"))){
                    throw new InvalidParameterException(CommonUtils.getStringFromCommonResourceBundle("INVALID_QUERY_PARAMETER",
                            "page"));
                } else{
                    return tryAndParsePositiveInt(offsetInfo[1], "INVALID_QUERY_PARAMETER", "page");
                }
            } catch(IllegalArgumentException exception){
                throw new InvalidParameterException(CommonUtils.getStringFromCommonResourceBundle("INVALID_QUERY_PARAMETER",
                        "page"));
            }
        }
    }

    /**
     * Parses the limit portion of a page query parameter. The value returned should represent a positive number of rows to be returned.
     * If the limit parameter isn't present or is empty, return 200 by default.
     * @param limitList a list from the limit query parameter
     * @return the extracted and parsed limit value
     */
    public static int parseLimit(List<String> limitList){
        // An absent or empty parameter uses a page size of 200.
        if(limitList == null || limitList.isEmpty()){
            return 200;
        }
        else{
            validateListHasOneElement("limit", limitList);
            // Zero is accepted and produces FETCH NEXT 0 ROWS.
            return tryAndParsePositiveInt(limitList.get(0), "INVALID_QUERY_PARAMETER", "limit");
        }
    }

    /**
     * Verify whether a string value can be parsed as a non-negative integer
     * @param numStr a numeric argument as a string
     * @param rbErrKey the resource bundle key of the message used when the value is not a number
     * @param param the name of the query parameter where the numStr argument was retrieved
     * @return the parsed integer value
     */
    private static int tryAndParsePositiveInt(String numStr, String rbErrKey, String param){
        try{
            // Values beyond int range throw NumberFormatException and are reported with rbErrKey.
            int num = Integer.parseInt(numStr);
            // Negative values get a separate message from non-numeric ones.
            if (num < 0){
                throw new InvalidParameterException(CommonUtils.getStringFromCommonResourceBundle(
                        "INVALID_NUMBER_MUST_BE_ZERO_OR_MORE", param));
            }
            return num;
        } catch (NumberFormatException nfe){
            throw new InvalidParameterException(CommonUtils.getStringFromCommonResourceBundle(rbErrKey, param));
        }
    }
    //endregion Static Query Parameter Parsing

    /**
     * Produces the SQL row limiting clause, limiting the amount of rows returned.
     *
     * @return The row limiting part of the query, e.g. '<code>OFFSET 10 ROWS FETCH NEXT 5 ROWS ONLY</code>'.
     */
    protected String createLimitPart(int offset, int limit) {
        // Oracle 12c row limiting syntax. The values are ints already checked to be zero or more,
        // so they are appended as text rather than bound.
        StringBuilder limitPart = new StringBuilder();
        limitPart.append("OFFSET")
                .append(' ').append(offset)
                .append(' ').append("ROWS")
                .append(' ').append("FETCH NEXT")
                .append(' ').append(limit)
                .append(' ').append("ROWS").append(' ').append("ONLY");
        return limitPart.toString();
    }

    public Map<String, SqlColumnMetadata> createJsonPropertyToSqlColumnMetadataMap(Class<T> resourceClass){
        final Map<String,SqlColumnMetadata> map = new HashMap<>();
        for (Field field : resourceClass.getDeclaredFields()) {
            if (field.isAnnotationPresent(BaseResource.SqlColumn.class)) {
                BaseResource.SqlColumn annotation = field.getAnnotation(BaseResource.SqlColumn.class);
                final String jsonPropertyName;
                if (field.isAnnotationPresent(JsonProperty.class)) {
                    jsonPropertyName = field.getAnnotation(JsonProperty.class).value();
                } else {
                    jsonPropertyName = field.getName();
                }
                final SqlColumnMetadata metadata = new SqlColumnMetadata(annotation.value(), annotation.specificType());

                //keys are stored lowercase so property lookups are case insensitive
                map.put(jsonPropertyName.toLowerCase(), metadata);
            }
        }
        return map;
    }

    public void init(UriInfo uriInfo) {
        init(uriInfo.getQueryParameters());
    }

    public void init(MultivaluedMap<String, String> queryParameters) {
        List<String> pageList = queryParameters.get("page");
        List<String> limitList = queryParameters.get("limit");
        List<String> sortList = queryParameters.get("sort");
        init(pageList, limitList, sortList, queryParameters);
    }

    /**
     * Must run before getCollection or getTotal, because those use the queries and conditions
     * built here. The count query and the collection query share one base, so both apply the same
     * filters.
     */
    public void init(List<String> pageList, List<String> limitList, List<String> sortList, MultivaluedMap<String, String> queryParameters) {
        // The conditions are parsed first and kept unmodifiable. Their order fixes the order of
        // both the WHERE placeholders and the bind values.
        conditionList = Collections.unmodifiableList(parseConditionsFromQueryParameters(queryParameters));
        final List<SortElem> sortElemList = Collections.unmodifiableList(parseSort(sortList));
        offset = parseOffset(pageList);
        limit = parseLimit(limitList);

        final String rawBaseQuery = createRawBaseQuery(conditionList);
        rawCountQuery = createRawCountQuery(rawBaseQuery);
        rawCollectionQuery = createRawCollectionQuery(rawBaseQuery, sortElemList, offset, limit);
    }

    /**
     * Turns each non-reserved parameter into a typed condition on a SQL column. A parameter that
     * is neither a recognised filter form nor a known property is rejected. Values are converted
     * to the column's type so they bind correctly.
     */
    private List<Condition> parseConditionsFromQueryParameters(MultivaluedMap<String, String> queryParameters) {
        if (queryParameters == null) {
            queryParameters = new MultivaluedHashMap<>();
        }
        final List<Condition> conditions = new ArrayList<>();
        final CollectionQueryMetadata collectionQueryMetadata = retrieveCollectionQueryMetadata();
        final Map<String, SqlColumnMetadata> jsonPropertyToColumnMetadataMap = (collectionQueryMetadata != null ? collectionQueryMetadata.getJsonPropertyToColumnMetadataMap() : Collections.emptyMap());

        for (Map.Entry<String, List<String>> entry : queryParameters.entrySet()) {
            if (QUERY_PARAMETER_EXCLUDE_PATTERN.matcher(entry.getKey()).matches()) {
                continue;
            }
            Optional<Condition> optionalCondition = Condition.fromQueryParam(entry.getKey());
            // A bare property name, such as "name=x", becomes a MATCHES filter.
            if (!optionalCondition.isPresent() && jsonPropertyToColumnMetadataMap.containsKey(entry.getKey().toLowerCase())) {
                optionalCondition = Optional.of(new Condition(entry.getKey(), FilterType.MATCHES));
            }
            if (optionalCondition.isPresent()) {
                Condition condition = optionalCondition.get();
                List<String> values = entry.getValue();
                // Throws if the property part of a filter names no known column.
                SqlColumnMetadata metadata = tryAndGetSqlColumnMetadata(condition.getName());
                SpecificType specificType = metadata.getSpecificType();
                List<?> castedValues = values;
                // For NULL filters the values stay strings "true" or "false", checked
                // case-insensitively. They are later rendered as IS NULL or IS NOT NULL, never
                // bound.
                if (condition.getType() == FilterType.NULL) {
                    for (String value : values) {
                        if (!value.equalsIgnoreCase("true") && !value.equalsIgnoreCase("false")) {
                            throw new InvalidParameterException(
                                    CommonUtils.getStringFromCommonResourceBundle("INVALID_QUERY_PARAMETER_BOOLEAN_VALUE", value));
                        }
                    }
                } else if (specificType == SpecificType.INTEGER || specificType == SpecificType.NON_NEGATIVE_INTEGER) {
                    List<BigInteger> bigIntegerList = new ArrayList<>(values.size());
                    for (String value : values) {
                        try {
                            // BigInteger has no range limit, so very large values are accepted
                            // here.
                            BigInteger bigInteger = new BigInteger(value);
                            bigIntegerList.add(bigInteger);
                            // The value is added before the sign check, but the throw discards the
                            // whole list anyway.
                            if (specificType == SpecificType.NON_NEGATIVE_INTEGER && bigInteger.compareTo(BigInteger.ZERO) < 0) {
                                throw new InvalidParameterException(
                                        CommonUtils.getStringFromCommonResourceBundle("INVALID_QUERY_PARAMETER_NON_NEGATIVE_INTEGER_VALUE", value));
                            }
                        } catch (NumberFormatException ignored) {
                            throw new InvalidParameterException(
                                    CommonUtils.getStringFromCommonResourceBundle("INVALID_QUERY_PARAMETER_INTEGER_VALUE", value));
                        }
                    }
                    castedValues = bigIntegerList;
                } else if (specificType == SpecificType.DECIMAL) {
                    List<BigDecimal> bigDecimalList = new ArrayList<>(values.size());
                    for (String value : values) {
                        try {
                            bigDecimalList.add(new BigDecimal(value));
                        } catch (NumberFormatException ignored) {
                            throw new InvalidParameterException(
                                    CommonUtils.getStringFromCommonResourceBundle("INVALID_QUERY_PARAMETER_DECIMAL_VALUE", value));
                        }
                    }
                    castedValues = bigDecimalList;
                } else if (specificType == SpecificType.DATETIME) {
                    List<ZonedDateTime> datetimeList = new ArrayList<>(values.size());
                    for (String value : values) {
                        try {
                            datetimeList.add(CommonUtils.parseDatetimeString(value));
                        } catch (DateTimeParseException ignored) {
                            throw new InvalidParameterException(
                                    CommonUtils.getStringFromCommonResourceBundle("INVALID_QUERY_PARAMETER_DATETIME_VALUE", value));
                        }
                    }
                    castedValues = datetimeList;
                } else if (specificType == SpecificType.STRING || specificType == SpecificType.HEX || specificType == SpecificType.BOOLEAN) {
                    final Function<String, String> internalStringConverterFunction = metadata.getInternalStringConverterFunction();
                    List<String> convertedValues = null;
                    convertedValues = new ArrayList<>(values.size());
                    boolean isOperatorLike = "LIKE".equalsIgnoreCase(condition.getType().getSqlOperator());
                    for (String value : values) {
                        if (!specificType.validate(value)) {
                            throw new InvalidParameterException(CommonUtils.getStringFromCommonResourceBundle(specificType == SpecificType.HEX
                                    ? "INVALID_QUERY_PARAMETER_HEX_VALUE"
                                    : specificType == SpecificType.BOOLEAN ? "INVALID_QUERY_PARAMETER_BOOLEAN_VALUE" : "INVALID_QUERY_PARAMETER", value));
                        }
                        if (internalStringConverterFunction != null) {
                            value = internalStringConverterFunction.apply(value);
                        }
                        if (isOperatorLike) {
                            // For example, "a_b?c*" becomes "a\_b_c%". The underscore is escaped
                            // first, and then '?' becomes '_' and '*' becomes '%'.
                            value = SQL_OPERATOR_ESCAPE_WILDCARD_PATTERN.matcher(value).replaceAll("\\\\$0");
                            value = SINGLE_CHARACTER_WILDCARD_PATTERN.matcher(value).replaceAll("$1_");
                            value = MULTIPLE_CHARACTERS_WILDCARD_PATTERN.matcher(value).replaceAll("$1%");
                        }
                        convertedValues.add(value);
                    }
                    castedValues = convertedValues;

                }
                // From here on the condition carries the SQL column name instead of the property
                // name.
                condition.setName(metadata.getSqlColumnName());
                condition.setValues(castedValues);
                conditions.add(condition);
            } else {
                throw new InvalidParameterException(
                        CommonUtils.getStringFromCommonResourceBundle("UNKNOWN_QUERY_PARAMETER", entry.getKey()));
            }
        }
        return conditions;
    }

    /**
     * Rows that the subclass maps to null are left out. This means a page can hold fewer items
     * than the limit.
     */
    protected List<T> processResultSet(UriInfo uriInfo, ResultSet resultSet) throws SQLException {
        List<T> resources = new ArrayList<>();
        T resource;
        while (resultSet.next()) {
            resource = convertResultSetRow(resultSet);
            if (resource != null) { //rows converted to null are skipped
                resource.addLinks(uriInfo);
                resources.add(resource);
            }
        }
        return resources;
    }

    /**
     * Returns the list representing the requested collection from the whole database/datawarehouse.
     * If requested collection is empty, the list will be empty.
     *
     * @param uriInfo information about the URI to be used for setting links
     * @param connection The connection to use to perform the request.
     * @param bindParams The parameters that need to be bound, if rawQuery has '?' in it.
     * @return The list representing the collection
     */
    public List<T> getCollection(UriInfo uriInfo, Connection connection, Object... bindParams) throws SQLException {
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        try {
            // The bind order is: caller parameters first, for '?' placeholders inside getQuery(),
            // and then the filter values.
            preparedStatement = getPreparedStatement(connection, rawCollectionQuery, bindParams);
            resultSet = preparedStatement.executeQuery();
            return processResultSet(uriInfo, resultSet);
        } finally {
            JDBCUtil.close(preparedStatement, resultSet);
        }
    }

    /**
     * Returns the total amount of elements in the whole data set.
     * @param connection The connection to use to perform the request.
     * @param bindParams The parameters that need to be bound, if rawQuery has '?' in it.
     * @return The total amount of elements in the whole data set
     * @throws SQLException On exception executing the count query in the provided {@link Connection}
     */
    public BigInteger getTotal(Connection connection, Object... bindParams) throws SQLException{
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        try {
            preparedStatement = getPreparedStatement(connection, rawCountQuery, bindParams);
            resultSet = preparedStatement.executeQuery();
            if (resultSet.next()) {
                // COUNT(*) is read as BigDecimal so that large counts are not truncated to int.
                return resultSet.getBigDecimal(1).toBigInteger();
            }
            return BigInteger.ZERO;
        } finally {
            JDBCUtil.close(preparedStatement, resultSet);
        }
    }

    /**
     * The bind order must match the placeholder order in the SQL text. Caller parameters come
     * first because the inner query comes before WHERE. Then each condition's values follow, in
     * the same order that createWherePart emits them.
     */
    private PreparedStatement getPreparedStatement(final Connection connection, final String rawQuery, final Object... bindParams) throws SQLException {
        final PreparedStatement preparedStatement = connection.prepareStatement(rawQuery, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
        try {
            int bindIndex = 1;

            if (bindParams != null) {
                for (Object object : bindParams) {
                    setObject(preparedStatement, bindIndex++, object, null);
                }
            }

            for (Condition condition : conditionList) {
                final FilterType filterType = condition.getType();
                // NULL filters render IS [NOT] NULL with no placeholder, so binding their values would
                // shift every later index.
                if (filterType != FilterType.NULL) {
                    for (Object value : condition.getValues()) {
                        setObject(preparedStatement, bindIndex++, value, filterType);
                    }
                }
            }
        } catch (SQLException | RuntimeException e) {
            JDBCUtil.close(preparedStatement);
            throw e;
        }

        return preparedStatement;
    }

    /**
     * Set an object value into a preparedStatement
     *
     * @param preparedStatement a prepared statement
     * @param index An int index specifying where to set the object
     * @param o object to set into a prepared statement
     * @param filterType the filter type deciding how string values are wrapped with wildcards
     */
    //CHECKSTYLE:SUPPRESS CyclomaticComplexity FOR 1 LINE
    private void setObject(PreparedStatement preparedStatement, int index, Object o, final FilterType filterType) throws SQLException {
        if (o instanceof String) {
            String bindValue = (String) o;
            if (filterType == FilterType.CONTAINS) {
                preparedStatement.setString(index, ("%").concat(bindValue.toLowerCase()).concat("%"));
            } else if (filterType == FilterType.STARTS_WITH) {
                preparedStatement.setString(index, (bindValue.toLowerCase()).concat("%"));
            } else if (filterType == FilterType.ENDS_WITH) {
                preparedStatement.setString(index, ("%").concat(bindValue.toLowerCase()));
            } else {
                preparedStatement.setString(index, bindValue);
            }
        } else if (o instanceof BigInteger) {
            // Integers are bound as BigDecimal, which keeps values beyond long range.
            preparedStatement.setBigDecimal(index, new BigDecimal((BigInteger)o));
        } else if (o instanceof BigDecimal) {
            preparedStatement.setBigDecimal(index, (BigDecimal) o);
        } else if (o instanceof ZonedDateTime) {
            // The value is converted to an instant, so the zone offset is applied before binding.
            preparedStatement.setTimestamp(index, Timestamp.from(((ZonedDateTime) o).toInstant()));
        } else if (o == null) {
            preparedStatement.setNull(index, Types.NULL);
        } else {
            preparedStatement.setObject(index, o);
        }
    }

    /*
     * This method is used to parse the sort query parameter to validate its value and turn it into a list of column names
     * with their corresponding ordering attached to them.
     *
     * This parameter is made up of elements separated by commas (,) and each of those elements must be <fieldName> or <fieldName>:<order>.
     * The <order> is optional and defaults to ASC.
     * If an element is malformed or names an unknown property, InvalidParameterException is thrown.
     *
     * @param sortList
     *            the List representing the sort string, e.g. ['time_collected:ASC,severity:DESC']
     * @return a List of SortElem objects
     */
    private List<SortElem> parseSort(List<String> sortList) {
        if (sortList == null || sortList.isEmpty()) {
            return new ArrayList<>();
        }
        validateListHasOneElement("sort", sortList);
        List<SortElem> sortElemList = new ArrayList<>();

        // The -1 limit keeps empty elements. So "a,,b" or a trailing comma yields an empty name
        // and is rejected.
        for (String sortElem : sortList.get(0).split(",", -1)) {
            String[] orderSplit = sortElem.split(":", -1);
            // "name:ASC:x" splits into three parts and is rejected.
            if (orderSplit.length < 1 || orderSplit.length > 2 || orderSplit[0].trim().isEmpty()) {
                throw new InvalidParameterException(
                        CommonUtils.getStringFromCommonResourceBundle("INVALID_QUERY_PARAMETER", "sort"));
            }
            // Unknown properties throw here. The property name is lowercased for the lookup.
            String columnName = tryAndGetSqlColumnMetadata(orderSplit[0]).getSqlColumnName();
            SortElem.Order sortOrder = (orderSplit.length == 1) ? SortElem.Order.ASC : SortElem.Order.fromString(orderSplit[1]);
            sortElemList.add(new SortElem(columnName, sortOrder));
        }
        return sortElemList;

    }

    /**
     *
     * @param conditions
     *            the SQL parameters taken from the filters in the query parameters. For more on filters and filterType,
     *            please refer to FilterType class
     */
    private String createRawBaseQuery(List<Condition> conditions) {
        // Produces "FROM (<inner>) subquery_tbl WHERE ...". This text is shared by the count query
        // and the collection query.
        return new StringBuilder("FROM").append(" (").append(getQuery()).append(") ")
                .append(CollectionQuery.SUBQUERY_TABLE_NAME).append(' ').append(createWherePart(conditions)).toString();
    }

    /**
     * Produces SELECT * with ORDER BY before OFFSET/FETCH. Without a sort, the page contents
     * depend on database order.
     */
    protected String createRawCollectionQuery(final String rawBaseQuery, final List<SortElem> sortList, final int offset, final int limit) {
        return new StringBuilder("SELECT *")
                .append(' ')
                .append(rawBaseQuery)
                .append(' ')
                .append(createOrderPart(sortList))
                .append(' ')
                .append(createLimitPart(offset, limit))
                .toString();
    }

    protected String createRawCountQuery(final String rawBaseQuery) {
        return new StringBuilder("SELECT COUNT(*)").append(' ').append(rawBaseQuery).toString();
    }

    /**
     *
     * @param conditions
     *            the SQL parameters taken from the filters in the query parameters. For more on filters and filterType,
     *            please refer to FilterType class
     * @return a String formatted to fit in a WHERE clause with prepared statements (e.g. WHERE (subquery_tbl.column_1 = ?) AND
     *         (subquery_tbl.column_2 IS NULL )), or an empty string when there are no conditions.
     */
    private String createWherePart(List<Condition> conditions) {
        if (conditions == null) {
            return "";
        }

        final StringBuilder andClause = new StringBuilder();
        StringBuilder orClause;

        boolean wrapColNameInLower;
        boolean isNullFilter;

        String columnName;
        FilterType comparisonOperator;
        String operator;
        for (Condition condition : conditions) {
            columnName = condition.getName();
            comparisonOperator = condition.getType();
            operator = comparisonOperator.getSqlOperator();
            orClause = new StringBuilder();
            wrapColNameInLower = FilterType.CASE_INSENSITIVE_FILTER_TYPES.contains(comparisonOperator);
            isNullFilter = (comparisonOperator == FilterType.NULL);

            for (Object value : condition.getValues()) {
                orClause.append(OR_CLAUSE);
                if (wrapColNameInLower) {
                    orClause.append("lower(").append(CollectionQuery.SUBQUERY_TABLE_NAME).append('.').append(columnName).append(')');
                } else {
                    orClause.append(CollectionQuery.SUBQUERY_TABLE_NAME).append('.').append(columnName);
                }

                if (isNullFilter) {
                    String stringValue = (String) value;
                    orClause.append(stringValue.equalsIgnoreCase("true") ? " IS NULL " : " IS NOT NULL ");
                } else {
                    orClause.append(' ').append(operator).append(" ? ");
                    if (operator.equalsIgnoreCase("LIKE")) {
                        // Matches the backslash escaping applied to LIKE values during parsing.
                        orClause.append(" ESCAPE '\\' ");
                    }
                }
            }

            // A condition with no values adds nothing to the clause.
            if (orClause.length() > 0) {
                // Drops the leading " OR " that was added before the first value.
                andClause.append(AND_CLAUSE).append('(').append(orClause.substring(OR_CLAUSE.length())).append(')');
            }
        }

        final String wherePart;
        if (andClause.length() > 0) {
            // Drops the leading " AND ". With no conditions, no WHERE keyword is written.
            wherePart = "WHERE" + ' ' + andClause.substring(AND_CLAUSE.length());
        } else {
            wherePart = "";
        }
        return wherePart;
    }

    /**
     * This method is used to transform the sort elements into an ORDER BY statement (e.g.
     * ORDER BY col1 ASC, col2 ASC). The default sort list is appended after the requested ones.
     *
     * @param sortList
     *            the {@link List} representing the column names and the order they are sorted by (ASC or DESC)
     * @return the ORDER BY statement, or an empty string when there is nothing to sort by
     */
    protected String createOrderPart(List<SortElem> sortList) {
        final StringBuilder sb = new StringBuilder();
        for (SortElem sortElem : sortList) {
            // Requested sorts come first. Default sorts follow as tie-breakers, even if they
            // repeat a column.
            sb.append(", ").append(CollectionQuery.SUBQUERY_TABLE_NAME).append('.').append(sortElem.getColName()).append(' ').append(sortElem.getOrder().name());
        }
        final CollectionQueryMetadata collectionQueryMetadata = retrieveCollectionQueryMetadata();
        final List<SortElem> defaultSortList = (collectionQueryMetadata != null ? collectionQueryMetadata.getDefaultSortList() : Collections.emptyList());
        for (SortElem sortElem : defaultSortList) {
            sb.append(", ").append(CollectionQuery.SUBQUERY_TABLE_NAME).append('.').append(sortElem.getColName()).append(' ').append(sortElem.getOrder().name());
        }
        // substring(2) removes the leading ", ".
        return (sb.length() > 0) ? "ORDER BY" + ' ' + sb.substring(2) : sb.toString();
    }

    /**
     * Lookup is case-insensitive, because the map keys are stored lowercased. Any miss throws,
     * including when no metadata is stored.
     */
    private SqlColumnMetadata tryAndGetSqlColumnMetadata(final String jsonPropertyName) {
        final CollectionQueryMetadata collectionQueryMetadata = retrieveCollectionQueryMetadata();
        final SqlColumnMetadata metadata = collectionQueryMetadata != null ? collectionQueryMetadata.getJsonPropertyToColumnMetadataMap().get(jsonPropertyName.toLowerCase()) : null;
        if (metadata == null) {
            throw new InvalidParameterException(
                    CommonUtils.getStringFromCommonResourceBundle(
                            "UNKNOWN_RESOURCE_PROPERTY",
                            jsonPropertyName));
        }
        return metadata;
    }

    protected abstract String getQuery();

    protected abstract List<SortElem> getDefaultSort();

    protected abstract T convertResultSetRow(ResultSet resultSet) throws SQLException;

    protected abstract Map<String,SqlColumnMetadata> getJsonPropertyToSqlColumnMetadataMap();

    public int getLimit() {
        return limit;
    }

    public int getOffset() {
        return offset;
    }

    public List<Condition> getConditionList() {
        return conditionList;
    }

    public String getRawCollectionQuery() {
        return rawCollectionQuery;
    }

    public String getRawCountQuery() {
        return rawCountQuery;
    }

    public static class SqlColumnMetadata {
        private final String sqlColumnName;
        private final SpecificType specificType;
        private final Function<String, String> internalStringConverterFunction;

        /**
         * The converter is optional. When present, it is applied only to STRING, HEX and BOOLEAN
         * filter values, after they pass validation.
         */
        public SqlColumnMetadata(String sqlColumnName, SpecificType specificType, Function<String, String> internalStringConverterFunction) {
            this.sqlColumnName = sqlColumnName;
            this.specificType = specificType;
            this.internalStringConverterFunction = internalStringConverterFunction;
        }

        public SqlColumnMetadata(String sqlColumnName, SpecificType specificType) {
            this(sqlColumnName, specificType, null);
        }

        public String getSqlColumnName() {
            return sqlColumnName;
        }

        public SpecificType getSpecificType() {
            return specificType;
        }

        public Function<String, String> getInternalStringConverterFunction() {
            return internalStringConverterFunction;
        }
    }
}
