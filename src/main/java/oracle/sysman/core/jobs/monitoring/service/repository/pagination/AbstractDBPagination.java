/*
 * Holds the paging state shared by database-backed list queries: a row limit above zero, a
 * direction, an optional row total, filter parameters, sort records and a JDBC connection that the
 * caller opens and closes. The map constructor first lets the subclass's decodePageParam restore
 * state packed into an opaque page token. It then reads the remaining request parameters and
 * rejects any filter, sort or non-total include value that the token should already carry. The
 * encode and decode helpers turn filters into a URL-encoded "name=value&..." string and sorts into
 * "key[:DESC],...", so a subclass can pack them into the next token. The total comes from a
 * caller-supplied count statement and is cached on the instance by the static getTotal.
 */
package oracle.sysman.core.jobs.monitoring.service.repository.pagination;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

import oracle.sysman.core.jobs.exceptions.JobServiceValidationException;
import oracle.sysman.core.jobs.model.result.PaginatedResourceListResult;
import oracle.sysman.core.jobs.monitoring.controller.PaginationParams;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

public abstract class AbstractDBPagination {

    private static final Logger logger = Logger.getLogger(AbstractDBPagination.class);

    /**
     * Limit clause to be appended after the ORDER BY clause, bound to the limit parameter.
     */
    public static final String LIMIT = " FETCH NEXT ? ROWS ONLY";

    /**
     * Request parameter names; the map constructor compares them to incoming keys ignoring case.
     */
    public static final String WITH_TOTAL = "withTotal";
    public static final String PAGE_LIMIT = "limit";
    public static final String PAGE = "page";
    public static final String INCLUDE = "include";
    public static final String TOTAL = "total";
    public static final String SORT = "sort";

    /**
     * Row limit kept when the request carries no limit parameter or a blank one.
     */
    public static final int DEFAULT_LIMIT = 25;
    public static final boolean DEFAULT_WITH_TOTAL = false;

    protected static final String PAGINATION_SEPARATOR = "|";
    /**
     * Direction markers written as the first field of a page token.
     */
    protected static final String PAGINATION_FORWARD = "F";
    protected static final String PAGINATION_BACKWARD = "B";
    /**
     * String.split takes a regex, and a bare "|" would be an alternation of two empty patterns
     * that splits between every character, so the bar is wrapped in a character class.
     */
    protected static final String PAGINATION_SEPARATOR_REGEXP = "[|]";
    protected static final String FILTER_PARAM_SEPARATOR = "&";
    protected static final String FILTER_PARAM_NAME_SEPARATOR = "=";
    protected static final String FILTER_PARAM_SEPARATOR_REGEXP = "&";
    protected static final String FILTER_PARAM_NAME_SEPARATOR_REGEXP = "=";
    protected static final String SORT_PARAM_SEPARATOR = ",";
    protected static final String SORT_PARAM_NAME_SEPARATOR = ":";
    protected static final String SORT_PARAM_ASC = "ASC";
    protected static final String SORT_PARAM_DESC = "DESC";
    protected static final String SORT_PARAM_SEPARATOR_REGEXP = ",";
    protected static final String SORT_PARAM_NAME_SEPARATOR_REGEXP = ":";

    /**
     * Both constructors accept only values above zero; setLimit stores whatever it is given.
     */
    protected int limit = DEFAULT_LIMIT;
    /**
     * Stays true unless a page token marks the page as backward.
     */
    protected boolean forward = true;
    /**
     * Null means not counted yet; the static getTotal returns a non-null value as is, without
     * querying again.
     */
    protected Long total = null;
    protected boolean withTotal = DEFAULT_WITH_TOTAL;
    /**
     * Filter values keyed by name exactly as received, plus non-total include values under the
     * INCLUDE key; decodeQueryParams replaces the whole map.
     */
    protected Map<String, List<String>> queryParams = new HashMap<>();
    /**
     * Order matters: encodeSortParams writes records in list order.
     */
    protected List<SortRecord> sortParams = new LinkedList<>();
    /**
     * Null until openConnection, and set back to null by close.
     */
    protected Connection connection;

    /**
     * One sort key with its direction; toString gives for example "SortRecord[name:DESC]".
     */
    protected static class SortRecord {
        private String key;
        private boolean ascending;

        protected SortRecord(String key, boolean ascending) {
            this.key = key;
            this.ascending = ascending;
        }

        protected void setKey(String key) {
            this.key = key;
        }

        protected String getKey() {
            return key;
        }

        protected void setAscending(boolean ascending) {
            this.ascending = ascending;
        }

        protected boolean isAscending() {
            return ascending;
        }

        @Override
        public String toString() {
            return "SortRecord[" + this.key + ":" + (ascending ? SORT_PARAM_ASC : SORT_PARAM_DESC) + "]";
        }
    }

    /**
     * A null argument leaves every default in place. The sort is decoded before the page token, so
     * anything decodePageParam sets replaces it. A token that fails with IllegalArgumentException
     * is only logged here, while the map constructor rejects it.
     */
    @Deprecated
    public AbstractDBPagination(PaginationParams paginationParams) {
        if (paginationParams != null) {
            if (paginationParams.getLimit() <= 0) {
                logger.log(Level.WARNING, "Incorrect value for query parameter limit: " + paginationParams.getLimit());
                throw new JobServiceValidationException("Incorrect value for query parameter limit");
            }

            this.limit = paginationParams.getLimit();
            this.withTotal = paginationParams.includeTotal();

            decodeSortParams(paginationParams.getSort());

            try {
                decodePageParam(paginationParams.getPage());
            } catch (IllegalArgumentException e) {
                logger.log(Level.WARNING, "Unable to parse page parameter", e);
            }
        }
    }

    /**
     * The page parameter is looked up before the loop so that containsPageParam is known for every
     * other key whatever the map's iteration order. With a token, only limit, withTotal and
     * include=total may still be given: {page=[tok], limit=[50]} sets the limit to 50, but
     * {page=[tok], status=[RUNNING]} throws.
     */
    public AbstractDBPagination(Map<String, List<String>> queryParams) {
        // Process page param first
        boolean containsPageParam = false;
        // Only the first key that matches "page" ignoring case is used here.
        List<String> pageValues = queryParams.entrySet().stream().filter(e -> PAGE.equalsIgnoreCase(e.getKey()))
                        .map(Map.Entry::getValue).findFirst().orElse(null);

        if (pageValues != null) {
            int pageValuesSize = pageValues.size();

            // An empty list or a null single value is treated as no page token at all.
            if (pageValuesSize > 1) {
                logger.log(Level.WARNING, "Multiple page parameter values are not allowed");
                throw new JobServiceValidationException("Multiple page parameter values are not allowed");
            }

            if (pageValuesSize == 1) {
                String page = pageValues.get(0);

                if (page != null) {
                    try {
                        decodePageParam(page);
                        containsPageParam = true;
                    } catch (IllegalArgumentException e) {
                        logger.log(Level.WARNING, "Unable to parse page parameter", e);
                        throw new JobServiceValidationException("Unable to parse page parameter");
                    }
                }
            }
        }

        for (Map.Entry<String, List<String>> queryParam : queryParams.entrySet()) {
            String param = queryParam.getKey();
            List<String> values = queryParam.getValue();

            if (PAGE_LIMIT.equalsIgnoreCase(param)) {
                if (hasSomeValue(values)) {
                    try {
                        // Only the first value is read, so limit=[10,20] gives 10; "0" and "-5"
                        // are rejected, and "abc" fails parsing and is rethrown as a validation
                        // error.
                        int decodedLimit = Integer.parseInt(values.get(0));

                        if (decodedLimit <= 0) {
                            logger.log(Level.WARNING, "Incorrect value for query parameter limit: " + decodedLimit);
                            throw new JobServiceValidationException("Incorrect value for query parameter limit");
                        }

                        this.limit = decodedLimit;
                    } catch (NumberFormatException ex) {
                        logger.log(Level.WARNING, "Unable to parse value for query parameter limit: " + values.get(0), ex);
                        throw new JobServiceValidationException("Unable to parse query parameters");
                    }
                } else {
                    // A blank limit is only logged, and the limit keeps its earlier value.
                    logger.log(Level.WARNING, "Value is not specified for query parameter limit");
                }
            } else if (WITH_TOTAL.equalsIgnoreCase(param)) {
                logger.log(Level.WARNING, "Deprecated query parameter " + WITH_TOTAL + " detected, use " + INCLUDE + "=" + TOTAL + " instead");

                if (hasSomeValue(values)) {
                    try {
                        // Boolean.parseBoolean gives true only for "true" in any case; every other
                        // text gives false.
                        this.withTotal = Boolean.parseBoolean(values.get(0));
                    } catch (NumberFormatException ex) {
                        logger.log(Level.WARNING, "Unable to parse value for query parameter " + WITH_TOTAL + ": " + values.get(0), ex);
                        throw new JobServiceValidationException("Unable to parse query parameters");
                    }
                } else {
                    // Parameter withTotal is specified without value - set value to true
                    this.withTotal = true;
                }
            } else if (SORT.equalsIgnoreCase(param)) {
                if (hasSomeValue(values)) {
                    // A token already carries its own sort, so a separate sort would conflict with
                    // it.
                    if (containsPageParam) {
                        logger.log(Level.WARNING, "Rejecting value for query parameter " + SORT
                                   + " because it should be already encoded in query parameter " + PAGE);
                        throw new JobServiceValidationException("Incorect query parameters");
                    } else {
                        decodeSortParams(values.get(0));
                    }
                } else {
                    logger.log(Level.WARNING, "Value is not specified for query parameter sort");
                }
            } else if (INCLUDE.equalsIgnoreCase(param)) {
                if (hasSomeValue(values)) {
                    // Every value is checked, but only when the first one is non-blank.
                    // include=[total, steps] sets withTotal and stores {include=[steps]}; with a
                    // page token, "steps" is rejected.
                    for (String value : values) {
                        if (TOTAL.equalsIgnoreCase(value)) {
                            this.withTotal = true;
                        } else {
                            if (containsPageParam) {
                                logger.log(Level.WARNING, "Rejecting value for query parameter " + INCLUDE
                                                          + " because it should be already encoded in query parameter " + PAGE);
                                throw new JobServiceValidationException("Incorect query parameters");
                            }

                            // Stored under the constant "include", not under the key's casing from
                            // the request.
                            this.queryParams.computeIfAbsent(INCLUDE, key -> new ArrayList<>(values.size())).add(value);
                        }
                    }
                } else {
                    logger.log(Level.WARNING, "Value is not specified for query parameter include");
                }
            } else if (PAGE.equalsIgnoreCase(param)) {
                // NOOP
            } else {
                // Any other name counts as a filter. The key is stored even when its values are
                // blank, so containsQueryParam still reports it; if the first value is blank, none
                // of its values are added.
                if (containsPageParam) {
                    logger.log(Level.WARNING, "Rejecting value for query parameter " + param
                                              + " because it should be already encoded in query parameter " + PAGE);
                    throw new JobServiceValidationException("Incorect query parameters");
                } else {
                    List<String> paramValues = this.queryParams.computeIfAbsent(param, key -> new ArrayList<>(values.size()));
                    
                    if (hasSomeValue(values)) {
                        paramValues.addAll(values);
                    }
                }
            }
        }
    }

    /**
     * Only the first element is checked: [" ", "x"] counts as empty and ["x", null] counts as
     * present.
     */
    private static boolean hasSomeValue(List<String> values) {
        if ((values == null) || (values.size() == 0)) {
            return false;
        }

        String firstValue = values.get(0);

        return (firstValue != null) && !firstValue.trim().isEmpty();
    }

    /**
     * Called from the base constructors before the subclass constructor body runs, so a subclass
     * field with its own initializer would overwrite whatever this method set.
     */
    protected abstract void decodePageParam(String page);

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getLimit() {
        return limit;
    }

    public void setTotal(Long total) {
        this.total = total;
    }

    public Long getTotal() {
        return total;
    }

    public void setForward(boolean forward) {
        this.forward = forward;
    }

    public boolean isForward() {
        return forward;
    }

    public boolean isWithTotal() {
        return withTotal;
    }

    /**
     * Runs the count each time it is called, reading column 1 of the first row, or 0 if there are
     * no rows, and stores the result both here and on the result object. It does nothing when no
     * total was requested or no count statement was given.
     */
    protected void setTotal(SQLSupplier<PreparedStatement> statementCount,
                            PaginatedResourceListResult<?> paginatedResult) throws SQLException {
        if (withTotal && (statementCount != null)) {
            long cnt = 0;

            // Try-with-resources closes the statement and result set; the connection they use
            // stays open.
            try (PreparedStatement stmt = statementCount.get();
                    ResultSet rs = stmt.executeQuery()) {
                if (rs.next()) {
                    cnt = rs.getLong(1);
                }
            }

            this.total = cnt;
            paginatedResult.setTotal(cnt);
        }
    }

    /**
     * A total that is already set is returned first, even when withTotal is false, for example
     * after setTotal(Long). Otherwise the count runs once and is cached. The result is null when
     * no total was requested. The statement factory receives the instance so it can bind the same
     * filters as the data query.
     */
    protected static <T extends AbstractDBPagination> Long getTotal(T paginationParams,
                    SQLFunction<T, PreparedStatement> statementCount) throws SQLException {
        if (paginationParams.total != null) {
            return paginationParams.total;
        }

        if (paginationParams.withTotal && (statementCount != null)) {
            long cnt = 0;

            try (PreparedStatement stmt = statementCount.apply(paginationParams);
                    ResultSet rs = stmt.executeQuery()) {
                if (rs.next()) {
                    cnt = rs.getLong(1);
                }
            }

            paginationParams.total = cnt;

            return cnt;
        }

        return null;
    }

    /**
     * Callers must call openConnection first; before that, and after close, this throws.
     */
    public Connection getConnection() {
        if (this.connection == null) {
            throw new IllegalStateException("Connection is not available at the moment");
        }

        return this.connection;
    }

    /**
     * Allows one open connection per instance; calling it again without close throws.
     */
    public void openConnection(SQLSupplier<Connection> supplierConnection) throws SQLException {
        if (this.connection != null) {
            throw new IllegalStateException("Connection is already open");
        }

        this.connection = supplierConnection.get();
    }

    /**
     * Can be called repeatedly; the finally block clears the field even when closing fails, so
     * openConnection can be used again.
     */
    public void close() {
        if (this.connection != null) {
            try {
                this.connection.close();
            } catch (SQLException ex) {
            } finally {
                this.connection = null;
            }
        }
    }

    /**
     * Gives "" for no filters. Example: {status=[a&b]} gives parts "status=a%26b", and the outer
     * encoding turns that into "status%3Da%2526b". decodeQueryParams undoes the two layers in
     * reverse order.
     */
    protected String encodeQueryParams() {
        if (queryParams.isEmpty()) {
            return "";
        }

        StringJoiner queryParamJoiner = new StringJoiner(AbstractDBPagination.FILTER_PARAM_SEPARATOR);

        for (Map.Entry<String, List<String>> queryParam : queryParams.entrySet()) {
            String key = queryParam.getKey();

            for (String value : queryParam.getValue()) {
                // Each name and value is encoded on its own before the whole string is encoded, so
                // a '&' or '=' inside them does not split differently when decoded.
                queryParamJoiner.add(encodeQueryParamPart(key) + AbstractDBPagination.FILTER_PARAM_NAME_SEPARATOR
                                     + encodeQueryParamPart(value));
            }
        }

        String queryParamsString = queryParamJoiner.toString();

        try {
            return URLEncoder.encode(queryParamsString, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            logger.warning("Unable to properly encode query params: " + queryParamsString, e);
            return queryParamsString;
        }
    }

    /**
     * Undoes encodeQueryParams: "status%3Da%2526b" becomes "status=a%26b", which is split into the
     * name "status" and the value "a&b". Null or empty input leaves the current map unchanged. The
     * new map is installed only after every piece parses, so a piece without "=" leaves the
     * earlier filters in place.
     */
    protected void decodeQueryParams(String decodedQueryParams) {
        if ((decodedQueryParams == null) || decodedQueryParams.isEmpty()) {
            return;
        }

        Map<String, List<String>> queryParams = new HashMap<>();

        try {
            decodedQueryParams = URLDecoder.decode(decodedQueryParams, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            logger.warning("Unable to properly decode query params", e);
        }

        String[] params = decodedQueryParams.split(AbstractDBPagination.FILTER_PARAM_SEPARATOR_REGEXP);

        for (String param : params) {
            // The limit of 2 keeps any further "=" in the value part, though encoded parts should
            // hold none.
            String[] paramValue = param.split(AbstractDBPagination.FILTER_PARAM_NAME_SEPARATOR_REGEXP, 2);

            if (paramValue.length != 2) {
                logger.warning("Unable to parse encoded query params: " + decodedQueryParams);
                return;
            }

            String paramName = decodeQueryParamPart(paramValue[0]);
            String value = decodeQueryParamPart(paramValue[1]);

            List<String> paramValues = queryParams.computeIfAbsent(paramName, key -> new LinkedList<>());

            paramValues.add(value);
        }

        this.queryParams = queryParams;
    }

    /**
     * Null comes back as null, and string concatenation in encodeQueryParams would then write it
     * as the text "null".
     */
    private static String encodeQueryParamPart(String part) {
        if (part == null) {
            return part;
        }

        try {
            return URLEncoder.encode(part, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return part;
        }
    }

    /**
     * Reverses encodeQueryParamPart; "+" decodes to a space, matching how URLEncoder writes
     * spaces.
     */
    private static String decodeQueryParamPart(String part) {
        try {
            return URLDecoder.decode(part, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return part;
        }
    }

    /**
     * Names are matched exactly here, unlike the case-insensitive matching in the constructor.
     */
    public boolean containsQueryParam(String queryParamName) {
        return queryParams.containsKey(queryParamName);
    }

    public List<String> getQueryParams(String queryParamName) {
        return queryParams.get(queryParamName);
    }

    /**
     * Returns null when the name is missing or has an empty list; with several values it logs a
     * warning and returns the first.
     */
    public String getQueryParam(String queryParamName) {
        List<String> paramValues = queryParams.get(queryParamName);

        if (paramValues == null || paramValues.size() == 0) {
            return null;
        }

        if (paramValues.size() > 1) {
            logger.warning("Multiple values passed for query parameter " + queryParamName + ", ignoring the rest");
        }

        return paramValues.get(0);
    }

    public String getQueryParam(String queryParamName, String defaultValue) {
        String paramValue = getQueryParam(queryParamName);

        return (paramValue != null) ? paramValue : defaultValue;
    }

    /**
     * A missing value and a non-integer value both raise a validation error.
     */
    public int getQueryParamInt(String queryParamName) {
        String paramValue = getQueryParam(queryParamName);

        if (paramValue == null) {
            throw new JobServiceValidationException("Query param " + queryParamName + " does not have any value");
        }

        try {
            return Integer.parseInt(paramValue);
        } catch (NumberFormatException ex) {
            throw new JobServiceValidationException("Unable to parse value for query param " + queryParamName);
        }
    }

    /**
     * Only a missing value falls back to the default; a value that is present but not an integer
     * still throws.
     */
    public int getQueryParamInt(String queryParamName, int defaultValue) {
        String paramValue = getQueryParam(queryParamName);

        if (paramValue == null) {
            return defaultValue;
        }

        try {
            return Integer.parseInt(paramValue);
        } catch (NumberFormatException ex) {
            throw new JobServiceValidationException("Unable to parse value for query param " + queryParamName);
        }
    }

    /**
     * Any value other than "true" in some case gives false, not an error.
     */
    public boolean getQueryParamBoolean(String queryParamName) {
        String paramValue = getQueryParam(queryParamName);

        if (paramValue == null) {
            throw new JobServiceValidationException("Query param " + queryParamName + " does not have any value");
        }

        return Boolean.parseBoolean(paramValue);
    }

    public boolean getQueryParamBoolean(String queryParamName, boolean defaultValue) {
        String paramValue = getQueryParam(queryParamName);

        return (paramValue != null) ? Boolean.parseBoolean(paramValue) : defaultValue;
    }

    /**
     * Example: "name:DESC,id" gives [name descending, id ascending]. The input is URL-decoded
     * first. Null or empty input keeps the current list, so an empty sort field in a page token
     * does not clear a sort decoded earlier.
     */
    protected void decodeSortParams(String encodedSortParams) {
        if ((encodedSortParams == null) || encodedSortParams.isEmpty()) {
            return;
        }

        String decodedSortParams = encodedSortParams;

        try {
            decodedSortParams = URLDecoder.decode(encodedSortParams, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            logger.warning("Unable to properly decode query params", e);
        }

        List<SortRecord> sortParams = new LinkedList<>();
        String[] params = decodedSortParams.split(AbstractDBPagination.SORT_PARAM_SEPARATOR_REGEXP);

        for (String param : params) {
            String[] paramValue = param.split(AbstractDBPagination.SORT_PARAM_NAME_SEPARATOR_REGEXP, 2);
            String paramName = paramValue[0];
            boolean paramAscending = true;

            if (paramValue.length == 2) {
                // An unknown sort direction is logged and the record stays ascending
                if (AbstractDBPagination.SORT_PARAM_ASC.equalsIgnoreCase(paramValue[1])) {
                    paramAscending = true;
                } else if (AbstractDBPagination.SORT_PARAM_DESC.equalsIgnoreCase(paramValue[1])) {
                    paramAscending = false;
                } else {
                    logger.warning("Unable to parse encoded sort params: " + encodedSortParams);
                }
            }

            sortParams.add(new SortRecord(paramName, paramAscending));
        }

        this.sortParams = sortParams;
    }

    /**
     * Ascending keys are written bare, so [name descending, id ascending] gives "name:DESC,id",
     * which decodeSortParams reads back to the same list. Unlike encodeQueryParams, the result is
     * not URL-encoded.
     */
    protected String encodeSortParams() {
        if ((sortParams == null) || sortParams.isEmpty()) {
            return "";
        }

        StringJoiner queryParamJoiner = new StringJoiner(AbstractDBPagination.SORT_PARAM_SEPARATOR);

        for (SortRecord sortRecord : sortParams) {
            queryParamJoiner.add(sortRecord.getKey() + (sortRecord.isAscending() ? "" : (AbstractDBPagination.SORT_PARAM_NAME_SEPARATOR + AbstractDBPagination.SORT_PARAM_DESC)));
        }

        return queryParamJoiner.toString();
    }
}
