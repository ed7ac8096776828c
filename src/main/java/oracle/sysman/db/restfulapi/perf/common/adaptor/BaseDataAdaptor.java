/*
 * Helpers for data adaptors that turn a query status result's JSON payload into a QueryDataset and
 * read typed values out of its rows. parseResult deserializes resultData into one dataset wrapped
 * in a QueryDbResult, and getFirstDataset rejects a missing or empty result with QueryException.
 * The row getters return null for an index past the row end, a null cell or unparseable text,
 * logging parse failures instead of throwing. Other helpers build comma-separated lists of
 * single-quoted literals or integers, split comma-separated cell text back into lists, and reshape
 * time-zone strings.
 */
package oracle.sysman.db.restfulapi.perf.common.adaptor;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import oracle.sysman.db.restfulapi.common.querytemplate.pojo.QueryStatusResult;
import oracle.sysman.db.restfulapi.common.querytemplate.pojo.TargetContext;
import oracle.sysman.db.restfulapi.perf.common.exception.QueryException;
import oracle.sysman.db.restfulapi.perf.common.pojo.QueryDataset;
import oracle.sysman.db.restfulapi.perf.common.pojo.QueryDbResult;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class BaseDataAdaptor {

    private static final LoggerWrapper s_log = LoggerWrapper.getInstance(BaseDataAdaptor.class);

    protected static final String COMMA = ",";
    protected static final String QUOTE = "'";
    /**
     * Two single-quote characters; replacing a quote with this pair escapes it inside a quoted
     * literal.
     */
    protected static final String DOUBLE_QUOTE = "''";

    /**
     * One mapper built at class initialization and shared by all instances; convertToObject reads
     * through it.
     */
    protected static final ObjectMapper objectMapper = getObjectMapper();

    protected QueryDataset getFirstDataset(TargetContext targetContext, QueryStatusResult queryStatusResult) throws QueryException {

        QueryDbResult queryResult = parseResult(targetContext, queryStatusResult);
        // A null result, meaning resultData was null, and an empty dataset list both end here, so
        // callers get either a dataset or an exception.
        if ((queryResult == null) || (queryResult.getDatasets() == null) || (queryResult.getDatasets().size() == 0)) {
            throw new QueryException("Failed to get data from the target database.");
        }

        List<QueryDataset> list = queryResult.getDatasets();
        if (list == null) {
            throw new QueryException("Failed to get first dataset from results.");
        }

        // parseResult produces at most one dataset, so this is the only one.
        return list.get(0);
    }

    protected QueryDbResult parseResult(TargetContext targetContext, QueryStatusResult queryStatusResult) throws QueryException {

        QueryDbResult queryResult = null;

        // When resultData is null, no exception is thrown: the method logs at debug level and
        // returns null.
        if (queryStatusResult.getResultData() != null) {
            try {
                //convert resultData json blob into concrete object
                QueryDataset queryDataset = convertToObject(QueryDataset.class, queryStatusResult.getResultData());

                queryResult = QueryDbResult.builder()
                        .name((queryDataset != null ? queryDataset.getName() : null))
                        .datasets((queryDataset != null ? Arrays.asList(queryDataset) : new ArrayList<>()))
                        .build();
            }
            catch (Exception e) {
                s_log.warn(MessageFormat.format("[ADAPTOR [{0}]] Unexpected exception parsing result json, query {1}, Error: {2}",
                        targetContext.getTargetGuid(), queryStatusResult.getQueryType(), e.getMessage()));
                // Only the message of the cause is logged; the cause itself is not attached to the
                // new QueryException.
                throw new QueryException("Error parsing result json");
            }
        }
        else
        {
            if (s_log.isDebugEnabled()) {
                s_log.debug(MessageFormat.format("[ADAPTOR [{0}]] Query result was null, query {1}", targetContext.getTargetGuid(), queryStatusResult.getQueryType()));
            }
        }

        return queryResult;
    }

    /**
     * The dataset must be non-null; the result is null when it has no rows.
     */
    public List<Object> getFirstRow(QueryDataset dataset) {

        List<Object> row = null;

        List<List<Object>> rows = dataset.getRows();
        if ((rows != null) && (rows.size() > 0)) {
            row = rows.get(0);
        }

        return row;
    }

    /**
     * Example: ["a", "O'Brien"] gives 'a','O''Brien'. A null or empty list gives null, and a null
     * element throws NullPointerException on contains.
     */
    public String convert2SqlStrList(List<String> strList) {

        if ((strList == null) || (strList.size() == 0)) {
            return null;
        }

        StringBuilder sb = new StringBuilder(500);
        for (String tmp : strList) {
            sb.append(QUOTE)
                .append(tmp.contains(QUOTE) ? tmp.replace(QUOTE, DOUBLE_QUOTE) : tmp)    // escape "'" char
                .append(QUOTE).append(COMMA);
        }
        String ret = sb.toString();
        // Drops the trailing comma left by the loop.
        return ret.substring(0, ret.length() - COMMA.length());
    }

    public String convert2SqlIntList(List<Integer> intList) {
        // Example: [1, 2, 3] gives "1,2,3"; a null or empty list gives null.
        return ((intList == null) || (intList.size() == 0) ? null : intList.stream().map(String::valueOf).collect(Collectors.joining(COMMA)));
    }

    public List<Integer> parseIntegerList(List<Object> row, int idx) {
        return getIntegerTokens(getString(row, idx));
    }

    public List<String> parseStringList(List<Object> row, int idx) {
        return getStringTokens(getString(row, idx));
    }

    public List<Integer> getIntegerTokens(String str) {
        // Tokens are trimmed before parsing, so " 1, 2" gives [1, 2]. An empty string splits to
        // one empty token and throws NumberFormatException, as does any non-numeric token; unlike
        // getInteger, nothing is caught here.
        return (str == null ? new ArrayList<>() : Stream.of(str.split(COMMA)).map(String::trim).map(Integer::parseInt).collect(Collectors.toList()));
    }

    public List<String> getStringTokens(String str) {
        // Tokens are not trimmed, so "a, b" gives ["a", " b"].
        return (str == null ? new ArrayList<>() : Stream.of(str.split(COMMA)).collect(Collectors.toList()));
    }

    public String getString(List<Object> row, int idx) {

        // An index at or past the row end yields null instead of throwing; a negative index still
        // throws from row.get.
        Object obj = ( idx < row.size() ? row.get(idx) : null);
        return (obj != null ? row.get(idx).toString() : null);
    }

    public Date getDate(List<Object> row, int idx) {

        // A new formatter is made per call because SimpleDateFormat is not thread-safe. The
        // pattern has no milliseconds, so input must end in seconds followed by Z.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        String sdate = getString(row, idx);

        Date date = null;
        if (sdate != null) {
            try {
                // Text that does not match the pattern is logged and leaves date null.
                date = dateFormat.parse(sdate);
            }
            catch (Exception e) {
                s_log.error(MessageFormat.format("[ADAPTOR] Invalid date: {0} (index: {1}), Error: {2}", sdate, String.valueOf(idx), e.getMessage()));
            }
        }

        return date;
    }

    public Double getDouble(List<Object> row, int idx) {

        Object obj = ( idx < row.size() ? row.get(idx) : null);

        Double ret = null;
        if (obj != null) {
            // The text is trimmed first, so " 3.5 " parses to 3.5; bad text is logged and the
            // method returns null.
            String str = String.valueOf(obj).trim();
            try {
                ret = Double.valueOf(str);
            }
            catch (NumberFormatException e) {
                s_log.error(MessageFormat.format("[ADAPTOR] Invalid double: {0} (index: {1}), Error: {2}", str, String.valueOf(idx), e.getMessage()));
            }
        }

        return ret;
    }

    public Integer getInteger(List<Object> row, int idx) {

        Object obj = ( idx < row.size() ? row.get(idx) : null);

        Integer ret = null;
        if (obj != null) {
            String str = String.valueOf(obj).trim();
            try {
                // Text like "12.0" fails Integer.valueOf and returns null, not 12.
                ret = Integer.valueOf(str);
            }
            catch (NumberFormatException e) {
                s_log.error(MessageFormat.format("[ADAPTOR] Invalid integer: {0} (index: {1}), Error: {2}", str, String.valueOf(idx), e.getMessage()));
            }
        }

        return ret;
    }

    public Long getLong(List<Object> row, int idx) {

        Object obj = ( idx < row.size() ? row.get(idx) : null);

        Long ret = null;
        if (obj != null) {
            String str = String.valueOf(obj).trim();
            try {
                // Same rules as getInteger, but the value can go past the int range.
                ret = Long.valueOf(str);
            }
            catch (NumberFormatException e) {
                s_log.error(MessageFormat.format("[ADAPTOR] Invalid long: {0} (index: {1}), Error: {2}", str, String.valueOf(idx), e.getMessage()));
            }
        }

        return ret;
    }

    public Double getQueryDbTime(QueryDataset dataset) {
        return dataset.getDbTime();
    }

    public String getDatasetName(QueryDataset dataset) {
        return dataset.getName();
    }

    public String getDataVersion(QueryDataset dataset) {
        return dataset.getVersion();
    }

    public String formatTimeZone(String tz) {

        // Strings shorter than 8 characters, such as "-05:00", are returned unchanged.
        if (tz != null && tz.length() >= 8) {
            if (tz.charAt(0) == '-') {
                // Example: "-05:00:00" becomes "-0 05:00:00"; an unsigned "05:00:00" becomes "+0
                // 05:00:00" in the else branch below.
                tz = "-0 " + tz.substring(1);
            }
            else if (tz.charAt(0) == '+') {
                tz = "+0 " + tz.substring(1);
            }
            else {
                tz = "+0 " + tz;
            }
        }

        return tz;
    }

    private static ObjectMapper getObjectMapper() {
        ObjectMapper mapper = new ObjectMapper();
        // Same settings as PerfAbstractRestAPI.initializeObjectMapper: UTC, millisecond date
        // format, and null fields omitted.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        df.setTimeZone(TimeZone.getTimeZone("UTC"));
        mapper.setDateFormat(df);
        mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
        return mapper;
    }

    private static <T> T convertToObject(Class<T> type, String json) throws IOException {
        // Malformed JSON throws an IOException here, which parseResult turns into a
        // QueryException.
        return objectMapper.readerFor(type).readValue(json);
    }

}
