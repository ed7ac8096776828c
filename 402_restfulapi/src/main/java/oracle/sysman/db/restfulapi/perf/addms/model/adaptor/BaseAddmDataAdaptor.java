/*
 * Base adaptor that turns ADDM request arguments into a named parameter map, rewrites that map for
 * the query template, builds a submit context, and then turns result rows into items. Callers
 * first build the map with one of the createQueryParamMap variants, which drop null arguments and
 * fill in default sort values. createQueryContext then passes the map through convertedMap, which
 * maps the sort-by code to a column name through sortByMap. It then hands the map to the template
 * manager under the query type's enum name. getItems runs the subclass's convertRow on each
 * non-null row.
 */
package oracle.sysman.db.restfulapi.perf.addms.model.adaptor;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import oracle.sysman.db.restfulapi.common.querytemplate.GroupQueryManager;
import oracle.sysman.db.restfulapi.common.querytemplate.pojo.SubmitQueryCtx;
import oracle.sysman.db.restfulapi.common.querytemplate.pojo.TargetContext;
import oracle.sysman.db.restfulapi.perf.addms.model.pojo.AddmFindingCategory;
import oracle.sysman.db.restfulapi.perf.addms.model.pojo.AddmQueryParam;
import oracle.sysman.db.restfulapi.perf.addms.model.pojo.AddmQueryType;
import oracle.sysman.db.restfulapi.perf.addms.pojo.SortEnums;
import oracle.sysman.db.restfulapi.perf.common.adaptor.BaseDataAdaptor;
import oracle.sysman.db.restfulapi.perf.common.exception.QueryException;
import oracle.sysman.db.restfulapi.perf.common.exception.SqlExecException;
import oracle.sysman.db.restfulapi.perf.common.pojo.QueryDataset;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public abstract class BaseAddmDataAdaptor<D, R> extends BaseDataAdaptor implements AddmDataAdaptor<D, R> {
    private static final LoggerWrapper s_log = LoggerWrapper.getInstance(BaseAddmDataAdaptor.class);

    /**
     * Shared with subclasses; createQueryContext uses it to build the submit context from the
     * converted map.
     */
    protected GroupQueryManager templateManager;
    /**
     * Fixed for each instance; its enum name selects the query template, labels log messages and
     * is passed to the paginator as the API type in subclasses.
     */
    protected final AddmQueryType addmQueryType;

    // maps sort by names in the incoming request to  column names in the Enum object
    protected Map<String, String> sortByMap;

    /**
     * Unlike the constructor below, this one does not build sortByMap.
     */
    public BaseAddmDataAdaptor(GroupQueryManager templateManager, AddmQueryType addmQueryType) {
        this.templateManager = templateManager;
        this.addmQueryType = addmQueryType;
    }

    /**
     * class extending this class with finite number of sortBy code should use this constructor
     * @param templateManager
     * @param addmQueryType
     * @param clazz
     */
    public <E extends Enum<E> & SortEnums.HasColumnName> BaseAddmDataAdaptor(GroupQueryManager templateManager, AddmQueryType addmQueryType,
            Class<E> clazz) {
        this.templateManager = templateManager;
        this.addmQueryType = addmQueryType;
        // Keys are the upper-cased sort codes from the enum, so lookups in getSortByColumnName
        // ignore case; a null class yields an empty map.
        this.initializeSortByMap(clazz);
    }

    /**
     *
     * @see oracle.sysman.db.restfulapi.perf.addms.model.adaptor.AddmDataAdaptor#getDefaultSortColumn()
     */
    @Override
    public String getDefaultSortColumn() {
        // The base default is null, so createQueryParamMap adds no sortBy unless a subclass
        // overrides this, and an unknown sort code resolves to null.
        return null;
    }

    /**
    *
    * @see oracle.sysman.db.restfulapi.perf.addms.model.adaptor.AddmDataAdaptor#getDefaultSortOrder()
    */
    @Override
    public String getDefaultSortOrder() {
        // Null here means createQueryParamMap leaves sortOrder out when the caller gives none.
        return null;
    }

    /**
     * @see oracle.sysman.db.restfulapi.perf.addms.model.adaptor.AddmDataAdaptor#getDefaultLimit()
     */
    @Override
    public Integer getDefaultLimit() {
        // Page size that PaginatedAddmDataAdaptor.convertedMap falls back on when the request has
        // no limit.
        return Integer.parseInt("1000");
    }

    @Override
    public AddmQueryType getAddmQueryType() {
        return this.addmQueryType;
    }

    @Override
    public Map<String, Object> convertedMap(TargetContext targetContext, Map<String, Object> originalMap) throws QueryException {

        // Entries with null values are dropped and only the sortBy entry is rewritten, e.g. a code
        // "time" becomes whatever column sortByMap holds under "TIME"; other values pass through
        // unchanged into a new map, so the caller's map is not modified.
        return originalMap.entrySet().stream().filter(e -> e.getValue() != null)
                .collect(Collectors.toMap(Map.Entry::getKey, e -> AddmQueryParam.SORT_BY.getName().equals(e.getKey())
                        ? this.getSortByColumnName(e.getValue()) : e.getValue()));
    }

    /**
     *
     * @see oracle.sysman.db.restfulapi.perf.addms.model.adaptor.AddmDataAdaptor#getSortByColumnName(java.lang.String)
     */
    @Override
    public String getSortByColumnName(String sortByCode) {
        // Upper-casing matches the upper-cased keys written by initializeSortByMap, so "Name" and
        // "NAME" resolve alike.
        String upperSortByCode = sortByCode.toUpperCase();
        if (this.sortByMap.containsKey(upperSortByCode)) {
            return this.sortByMap.get(upperSortByCode);
        } else {
            // An unknown code is logged rather than rejected, and it falls through to the default
            // sort column.
            s_log.error(MessageFormat.format("[ADDMS] Unexpected sortByCode: {0}, queryType: {1}", upperSortByCode,
                    this.getAddmQueryType().name()));
        }
        return this.getDefaultSortColumn();
    }

    /**
     *
     * @see oracle.sysman.db.restfulapi.perf.addms.model.adaptor.AddmDataAdaptor#createQueryContext(oracle.sysman.db.restfulapi.common.querytemplate.pojo.TargetContext, java.util.Map)
     */
    @Override
    public SubmitQueryCtx createQueryContext(TargetContext targetContext, Map<String, Object> paramValueMap) throws QueryException {
        try {
            // Converting first means the template receives column names, and in paginated
            // subclasses an offset and row count, instead of the raw request values.
            Map<String, Object> map = this.convertedMap(targetContext, paramValueMap);
            SubmitQueryCtx queryContext =
                    this.templateManager.createSubmitQueryCtx(targetContext, this.getAddmQueryType().name(), map);
            return queryContext;
        } catch (SqlExecException e) {
            // Only the message is carried over; the SQL exception itself is not attached as a
            // cause.
            throw new QueryException(e.getMessage());
        }
    }

    /**
     * @see oracle.sysman.db.restfulapi.perf.addms.model.adaptor.AddmDataAdaptor#getItems(oracle.sysman.db.restfulapi.perf.common.pojo.QueryDataset)
     */
    @Override
    public List<R> getItems(QueryDataset dataset) {
        List<R> items = new ArrayList<R>();

        // Null rows are skipped, so the item list can be shorter than the dataset's row count;
        // items keep the row order.
        for (List<Object> row : dataset.getRows()) {
            if (row != null) {
                items.add(this.convertRow(row));
            }
        }
        return items;
    }

    /**
     * Maps an internal category such as "cpu" to its localized display name; any failure,
     * including an unknown or null name or a missing resource key, returns the input unchanged.
     */
    public String getFindingCategoryDisplayName(String categoryName) {
        String categoryDisplayName = categoryName;
        try {
            AddmFindingCategory categoryEnum = AddmFindingCategory.fromInternalValue(categoryName);
            categoryDisplayName = categoryEnum.getDisplayName();
        } catch (Exception e) {
            // Do nothing
        }
        return categoryDisplayName;
    }

    /**
     * Required values are checked first, and a validation failure becomes a QueryException; null
     * values are never put into the map, so a missing key means the value was not given.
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

    public Map<String, Object> createQueryParamMap(Integer instNum, String beginTime, String endTime, String page, Integer limit,
            String sortBy, String sortOrder) throws QueryException {
        Map<String, Object> map = new HashMap<>();
        this.addQueryParam(map, AddmQueryParam.INST_NUM.getName(), instNum, false);
        this.addQueryParam(map, AddmQueryParam.BEGIN_TIME.getName(), beginTime, false);
        this.addQueryParam(map, AddmQueryParam.END_TIME.getName(), endTime, false);
        this.addQueryParam(map, AddmQueryParam.MAX_ROWS.getName(), limit, false);
        this.addQueryParam(map, AddmQueryParam.PAGE_TOKEN.getName(), page, false);

        // Defaults are applied before the value is added, so a null argument with a null default
        // leaves the key out entirely.
        sortOrder = sortOrder == null ? this.getDefaultSortOrder() : sortOrder;
        this.addQueryParam(map, AddmQueryParam.SORT_ORDER.getName(), sortOrder, false);

        sortBy = sortBy == null ? this.getDefaultSortColumn() : sortBy;
        this.addQueryParam(map, AddmQueryParam.SORT_BY.getName(), sortBy, false);

        return map;
    }

    @Override
    public Map<String, Object> createQueryParamMap(String dbId, Integer instNum, Integer beginSnId, Integer endSnId,
            String beginTime, String endTime, String page, Integer limit, String sortBy, String sortOrder) throws QueryException {
        // Builds the shared time, paging and sort entries first, then adds the database id, the
        // only required value here, and the optional snapshot range.
        Map<String, Object> map =
                this.createQueryParamMap(instNum, beginTime, endTime, page, limit, sortBy, sortOrder);
        this.addQueryParam(map, AddmQueryParam.DB_ID.getName(), dbId, true);
        this.addQueryParam(map, AddmQueryParam.BEGIN_SNAPSHOT_ID.getName(), beginSnId, false);
        this.addQueryParam(map, AddmQueryParam.END_SNAPSHOT_ID.getName(), endSnId, false);
        return map;
    }

    public Map<String, Object> createFindingQueryParamMap(String dbId, Integer instNum, Integer beginSnId, Integer endSnId,
    		                                              String beginTime, String endTime, List<String> categoryNameList,
    		                                              String page, Integer limit, String sortBy, String sortOrder) throws QueryException {
        Map<String, Object> map = this.createQueryParamMap(dbId, instNum, beginSnId, endSnId, beginTime, endTime, page, limit, sortBy, sortOrder);
        // The category list is added only after convert2SqlStrList converts it, and only when that
        // conversion returns a non-null value.
        this.addQueryParam(map, AddmQueryParam.CATEGORY_NAMES.getName(), convert2SqlStrList(categoryNameList), false);
        return map;
    }

    public Map<String, Object> createRecomQueryParamMap(String dbId, Integer instNum, Integer beginSnId, Integer endSnId,
    		                                                String beginTime, String endTime, String objectFilter,
    		                                                String name, String page, Integer limit, String sortBy, String sortOrder) throws QueryException {
        Map<String, Object> map = this.createQueryParamMap(dbId, instNum, beginSnId, endSnId, beginTime, endTime, page, limit, sortBy, sortOrder);
        // Adds the recommendation-specific object filter and name on top of the common parameters;
        // both are optional.
        this.addQueryParam(map, AddmQueryParam.OBJECT_FILTER.getName(), objectFilter, false);
        this.addQueryParam(map, AddmQueryParam.NAME.getName(), name, false);
        return map;
    }

    private <E extends Enum<E> & SortEnums.HasColumnName> void initializeSortByMap(Class<E> clazz) {
        // Always assigned, even for a null class, so this constructor path never leaves the map
        // null.
        this.sortByMap = new HashMap<String, String>();
        if (clazz == null) {
            return;
        }

        for (E en : clazz.getEnumConstants()) {
            // Each constant adds one entry; two constants whose names differ only in case would
            // collapse into the last one put.
            this.sortByMap.put(en.getName().toUpperCase(), en.getColumnName());
        }
    }
}
