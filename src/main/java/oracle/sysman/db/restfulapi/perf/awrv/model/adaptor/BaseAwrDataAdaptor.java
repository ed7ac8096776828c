/*
 * Shared base for AWR adaptors that turns request arguments into a named-parameter map and hands
 * it to the query template manager to build a submit context. The createQueryParaMap overloads
 * chain from the narrowest (instance, time, paging, sort) to wider ones that add database,
 * snapshot, container and SQL id keys. addQueryParam enforces required values and drops nulls
 * along the way. createQueryContext first runs convertedMap, which removes null entries and maps
 * the sort code through sortByMap, then passes the result to GroupQueryManager under the query
 * type's name. Row helpers read report text and format from the first row and convert each
 * non-null row through the subclass's convertRow.
 */
package oracle.sysman.db.restfulapi.perf.awrv.model.adaptor;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import oracle.sysman.db.restfulapi.common.querytemplate.GroupQueryManager;
import oracle.sysman.db.restfulapi.common.querytemplate.pojo.SubmitQueryCtx;
import oracle.sysman.db.restfulapi.common.querytemplate.pojo.TargetContext;
import oracle.sysman.db.restfulapi.perf.awrv.model.config.AwrViewerConfig;
import oracle.sysman.db.restfulapi.perf.awrv.model.pojo.AwrQueryParam;
import oracle.sysman.db.restfulapi.perf.awrv.model.pojo.AwrQueryType;
import oracle.sysman.db.restfulapi.perf.awrv.pojo.AwrDbReport;
import oracle.sysman.db.restfulapi.perf.awrv.pojo.SortEnums;
import oracle.sysman.db.restfulapi.perf.common.adaptor.BaseDataAdaptor;
import oracle.sysman.db.restfulapi.perf.common.exception.QueryException;
import oracle.sysman.db.restfulapi.perf.common.exception.SqlExecException;
import oracle.sysman.db.restfulapi.perf.common.pojo.QueryDataset;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * Base Adaptor handles database-specific data transformation and type conversion between Java objects and database queries
 * @param <D> Collection type for the response.
 * @param <R> Entry or row type for the items list.
 */
public abstract class BaseAwrDataAdaptor<D, R> extends BaseDataAdaptor implements AwrDataAdaptor<D, R> {
    private static final LoggerWrapper s_log = LoggerWrapper.getInstance(BaseAwrDataAdaptor.class);

    protected GroupQueryManager templateManager;
    protected AwrViewerConfig awrViewerConfig;
    /**
     * The query type's enum name selects the query template in createQueryContext and appears in
     * sort-code error logs.
     */
    protected final AwrQueryType awrQueryType;

    /**
     * Keys are enum constant names and values are column names; only the four-argument constructor
     * fills this map, and the three-argument constructor leaves it null.
     */
    protected Map<String, String> sortByMap;

    public BaseAwrDataAdaptor(GroupQueryManager templateManager, AwrViewerConfig awrViewerConfig, AwrQueryType awrQueryType) {
        this.templateManager = templateManager;
        this.awrViewerConfig = awrViewerConfig;
        this.awrQueryType = awrQueryType;
    }

    public <E extends Enum<E> & SortEnums.HasColumnName> BaseAwrDataAdaptor(GroupQueryManager templateManager,
                                                                   AwrViewerConfig awrViewerConfig,
                                                                   AwrQueryType awrQueryType,
                                                                   Class<E> clazz) {
        this.templateManager = templateManager;
        this.awrViewerConfig = awrViewerConfig;
        this.awrQueryType = awrQueryType;

        initializeSortByMap(clazz);
    }

    @Override
    public String getDefaultSortColumn() {
        // With a null default and no sortBy, createQueryParaMap adds no SORT_BY entry at all.
        return null;
    }

    @Override
    public Integer getDefaultLimit() {
        // Paginated subclasses use this page size of 1000 rows when the request has no limit.
        return Integer.parseInt("1000");
    }

    @Override
    public AwrQueryType getAwrQueryType() {
        return this.awrQueryType;
    }

    /**
     * Translates the incoming parameters to map that meets the expectation of a query
     */
    @Override
    public Map<String, Object> convertedMap(TargetContext targetContext, final Map<String, Object> originalMap) throws QueryException {
        // Null values are filtered out before Collectors.toMap, which rejects null values; the
        // SORT_BY value is swapped for its column name and every other entry is copied unchanged
        // into the new map.
        final Map<String, Object> targetMap = originalMap.entrySet()
                .stream()
                .filter(e -> e.getValue() != null)
                .collect(Collectors.toMap(Map.Entry::getKey,
                        e -> (AwrQueryParam.SORT_BY.getName().equals(e.getKey()) ? getSortByColumnName((String) e.getValue()) : e.getValue())));
        return targetMap;
    }

    @Override
    public String getSortByColumnName(final String sortByCode) {
        // Matching is case-insensitive on the input because the keys are enum names: "category"
        // becomes "CATEGORY" before lookup, and an unknown code is logged and replaced by the
        // default column.
        final String upperSortByCode = sortByCode.toUpperCase();
        if (sortByMap.containsKey(upperSortByCode)) {
            return sortByMap.get(upperSortByCode);
        } else {
            s_log.error(MessageFormat.format("[AWRV] Unexpected sortByCode: {0}, queryType: {1}", upperSortByCode, getAwrQueryType().name()));
            return getDefaultSortColumn();
        }
    }

    @Override
    public SubmitQueryCtx createQueryContext(final TargetContext targetContext,
                                             Map<String, Object> paramValueMap) throws QueryException {
        SubmitQueryCtx queryContext = null;
        try {
            // Conversion happens here, so callers pass raw request parameters; the template is
            // chosen by the query type's enum name.
            paramValueMap = convertedMap(targetContext, paramValueMap);
            queryContext = templateManager.createSubmitQueryCtx(targetContext, getAwrQueryType().name(), paramValueMap);
        } catch (SqlExecException e) {
            // SqlExecException is rethrown as QueryException, carrying over only its message.
            throw new QueryException(e.getMessage());
        }

        return queryContext;
    }

    /**
     * The required check runs before the null check, so a required null throws QueryException
     * while an optional null is simply left out of the map.
     */
    void addQueryParam(Map<String, Object> map, String name, Object value, boolean isRequired) throws QueryException {
        if (isRequired) {
            try {
                PerfUtils.validateRequiredParameter(name, value);
            } catch (oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException e) {
                throw new QueryException(e.getMessage());
            }
        }

        if (value != null) {
            map.put(name, value);
        }
    }

    /**
     * Report text comes from column 0 of the first row; a missing row yields null.
     */
    String getReportData(final QueryDataset dataset) {
        final List<Object> row = getFirstRow(dataset);
        return getRowCol(row, 0);
    }

    String getRowCol(final List<Object> row, final int idx) {
        return row == null ? null : getString(row, idx);
    }

    /**
     * The report format is column 1 of the first row, and a null value returns null instead of
     * being passed to fromString.
     */
    AwrDbReport.Format getDbReportFormat(final QueryDataset dataset) {
        String format = null;
        final List<Object> row = getFirstRow(dataset);
        format = getRowCol(row, 1);
        return format == null ? null : AwrDbReport.Format.fromString(format);
    }

    public Map<String, Object> createQueryParaMap(final String instNum, final String name,
                                                  final String beginTime, final String endTime,
                                                  final String page, final Integer limit,
                                                  final String sortBy, final String sortOrder) throws QueryException {
        final Map<String, Object> map = new HashMap<>();

        addQueryParam(map, AwrQueryParam.INST_NUM.getName(), instNum, false);
        addQueryParam(map, AwrQueryParam.NAME.getName(), name, false);
        addQueryParam(map, AwrQueryParam.BEGIN_TIME.getName(), beginTime, false);
        addQueryParam(map, AwrQueryParam.END_TIME.getName(), endTime, false);
        addQueryParam(map, AwrQueryParam.PAGE_TOKEN.getName(), page, false);
        addQueryParam(map, AwrQueryParam.SORT_ORDER.getName(), sortOrder, false);
        addQueryParam(map, AwrQueryParam.MAX_ROWS.getName(), limit, false);

        // An explicit sortBy wins over the default; if both are null, addQueryParam skips the
        // SORT_BY key.
        final String orderBy = sortBy != null ? sortBy : getDefaultSortColumn();
        addQueryParam(map, AwrQueryParam.SORT_BY.getName(), orderBy, false);

        return map;
    }

    public Map<String, Object> createQueryParaMap(final String dbId, final String instNum,
                                                  final Integer beginSnId, final Integer endSnId,
                                                  final String beginTime, final String endTime,
                                                  final List<String> nameList, final Integer containerId,
                                                  final String page, final Integer limit,
                                                  final String sortBy, final String sortOrder) throws QueryException {
        // Name is passed as null here, so callers that need NAME add it to the returned map
        // themselves.
        final Map<String, Object> map = createQueryParaMap(instNum, null, beginTime, endTime, page, limit, sortBy, sortOrder);

        // DB_ID is the only required value in this overload; the snapshot range, names and
        // container are optional.
        addQueryParam(map, AwrQueryParam.DB_ID.getName(), dbId, true);
        addQueryParam(map, AwrQueryParam.BEGIN_SNAPSHOT_ID.getName(), beginSnId, false);
        addQueryParam(map, AwrQueryParam.END_SNAPSHOT_ID.getName(), endSnId, false);
        addQueryParam(map, AwrQueryParam.NAMES.getName(), convert2SqlStrList(nameList), false);
        addQueryParam(map, AwrQueryParam.CON_ID.getName(), containerId, false);

        return map;
    }

    @Override
    public Map<String, Object> createQueryParaMap(final String dbId, final String instNum,
                                                  final Integer beginSnId, final Integer endSnId,
                                                  final String beginTime, final String endTime,
                                                  final String page, final Integer limit,
                                                  final String sortBy, final String sortOrder) throws QueryException {
        // This overload runs with no name list and no container id.
        return createQueryParaMap(dbId, instNum, beginSnId, endSnId, beginTime, endTime,
                null, null, page, limit, sortBy, sortOrder);
    }

    public Map<String, Object> createSqlQueryParaMap(final String dbId, final String instNum,
                                                     final Integer beginSnId, final Integer endSnId,
                                                     final String beginTime, final String endTime,
                                                     final String sqlId, final String reportFormat,
                                                     final Integer containerId) throws QueryException {
        // SQL report queries carry no paging or sorting values, and the SQL id is required while
        // the data format is optional.
        final Map<String, Object> map = createQueryParaMap(dbId, instNum, beginSnId, endSnId, beginTime, endTime,
                null, containerId, null, null, null, null);

        addQueryParam(map, AwrQueryParam.SQL_ID.getName(), sqlId, true);
        addQueryParam(map, AwrQueryParam.DATA_FORMAT.getName(), reportFormat, false);

        return map;
    }

    /**
     * Retrieves a list of items from the queried data outputs
     *
     * @param dataset Data Model from query results
     * @return a list of entries
     */
    @Override
    public List<R> getItems(final QueryDataset dataset) {
        List<R> items = new ArrayList<>();

        // Null rows are skipped, so the item count can be lower than the row count.
        for (final List<Object> row : dataset.getRows()) {
            if (row != null) {
                items.add(convertRow(row));
            }
        }

        return items;
    }

    /**
     * Each constant's name becomes a key, so sort codes must match constant names after
     * upper-casing.
     */
    private <E extends Enum<E> & SortEnums.HasColumnName> void initializeSortByMap(Class<E> clazz) {
        sortByMap = new HashMap<>();

        for (E en : clazz.getEnumConstants()) {
            sortByMap.put(en.name(), en.getColumnName());
        }
    }
}
