/*
 * Base for the ADDM adaptors. It builds a query parameter map from request arguments through a
 * chain of createQueryParamMap overloads, each adding fields to the narrower one.
 * createQueryContext then drops null entries, turns the sort code into a column name, and asks
 * GroupQueryManager for a submit context named after the query type. Subclasses supply convertRow,
 * and getItems applies it to each dataset row. The sort-code lookup table is built once, in the
 * enum-taking constructor.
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
   * Creates the submit context in createQueryContext.
   */
  protected GroupQueryManager templateManager;

  /**
   * Its enum name serves as the query template name, and subclasses use it to choose row layouts.
   */
  protected final AddmQueryType addmQueryType;

  /**
   * Keys are upper-cased sort codes and values are column names. Only initializeSortByMap assigns
   * it, so it is filled only when the enum-taking constructor is used.
   */
  protected Map<String, String> sortByMap;

  public BaseAddmDataAdaptor(GroupQueryManager templateManager, AddmQueryType addmQueryType) {
    this.templateManager = templateManager;
    this.addmQueryType = addmQueryType;
  }

  public <E extends Enum<E> & SortEnums.HasColumnName> BaseAddmDataAdaptor(GroupQueryManager templateManager, AddmQueryType addmQueryType, Class<E> clazz) {
    this.templateManager = templateManager;
    this.addmQueryType = addmQueryType;
    initializeSortByMap(clazz);
  }

  @Override
  public String getDefaultSortColumn() {
    return null;
  }

  @Override
  public String getDefaultSortOrder() {
    return null;
  }

  @Override
  public Integer getDefaultLimit() {
    // Default page size is 1000 rows.
    return Integer.parseInt("1000");
  }

  @Override
  public AddmQueryType getAddmQueryType() {
    return addmQueryType;
  }

  @Override
  public Map<String, Object> convertedMap(TargetContext targetContext, Map<String, Object> originalMap) throws QueryException {
    // Null values must be filtered first because Collectors.toMap throws on null values. Only the
    // SORT_BY entry is rewritten from a code to a column name.
    return originalMap.entrySet().stream()
      .filter(e -> e.getValue() != null)
      .collect(Collectors.toMap(Map.Entry::getKey, e -> AddmQueryParam.SORT_BY.getName().equals(e.getKey()) ? getSortByColumnName((String) e.getValue()) : e.getValue()));
  }

  @Override
  public String getSortByColumnName(String sortByCode) {
    // Lookup ignores case; for example "timestamp" and "TIMESTAMP" both match the key "TIMESTAMP".
    String upperSortByCode = sortByCode.toUpperCase();
    if (sortByMap.containsKey(upperSortByCode)) {
      return sortByMap.get(upperSortByCode);
    }
    s_log.error(MessageFormat.format("[ADDMS] Unexpected sortByCode: {0}, queryType: {1}", upperSortByCode, getAddmQueryType().name()));
    // An unknown code is logged together with the query type and replaced by the subclass default
    // column.
    return getDefaultSortColumn();
  }

  @Override
  public SubmitQueryCtx createQueryContext(TargetContext targetContext, Map<String, Object> paramValueMap) throws QueryException {
    try {
      // Null-valued entries are removed and the sort code is translated before the manager sees
      // the map.
      Map<String, Object> map = convertedMap(targetContext, paramValueMap);
      SubmitQueryCtx queryContext = templateManager.createSubmitQueryCtx(targetContext, getAddmQueryType().name(), map);
      return queryContext;
    }
    catch (SqlExecException e) {
      // Only the message of the SqlExecException is kept in the QueryException.
      throw new QueryException(e.getMessage());
    }
  }

  @Override
  public List<R> getItems(QueryDataset dataset) {
    List<R> items = new ArrayList<>();
    // Null rows are skipped; the other rows keep their order.
    for (List<Object> row : dataset.getRows()) {
      if (row != null) {
        items.add(convertRow(row));
      }
    }
    return items;
  }

  /**
   * If the lookup throws for any reason, the raw category name is returned unchanged.
   */
  public String getFindingCategoryDisplayName(String categoryName) {
    String categoryDisplayName = categoryName;
    try {
      AddmFindingCategory categoryEnum = AddmFindingCategory.fromInternalValue(categoryName);
      categoryDisplayName = categoryEnum.getDisplayName();
    }
    catch (Exception e) {}
    return categoryDisplayName;
  }

  /**
   * Validation runs before the null check, so a required value that fails validation raises a
   * QueryException. An optional null value is simply not stored, which keeps map values non-null.
   */
  void addQueryParam(Map<String, Object> map, String name, Object value, boolean isRequired) throws QueryException {

    if (isRequired) {
      try {
        PerfUtils.validateRequiredParameter(name, value);
      }
      catch (oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException e) {
        throw new QueryException(e.getMessage());
      }
    }

    if (value != null) {
      map.put(name, value);
    }
  }

  public Map <String, Object> createQueryParamMap(String beginTime, String endTime, String page, Integer limit, String sortBy, String sortOrder) throws QueryException {
    Map<String, Object> map = new HashMap<>();
    addQueryParam(map, AddmQueryParam.BEGIN_TIME.getName(), beginTime, false);
    addQueryParam(map, AddmQueryParam.END_TIME.getName(), endTime, false);
    addQueryParam(map, AddmQueryParam.MAX_ROWS.getName(), limit, false);
    addQueryParam(map, AddmQueryParam.PAGE_TOKEN.getName(), page, false);
    // Defaults fill in for null arguments; if the default is also null, the key is omitted.
    sortOrder = sortOrder == null ? getDefaultSortOrder() : sortOrder;
    addQueryParam(map, AddmQueryParam.SORT_ORDER.getName(), sortOrder, false);
    sortBy = sortBy == null ? getDefaultSortColumn() : sortBy;
    addQueryParam(map, AddmQueryParam.SORT_BY.getName(), sortBy, false);

    return map;
  }

  public Map<String, Object> createQueryParamMap(Integer instNum, String beginTime, String endTime, String page, Integer limit, String sortBy, String sortOrder)
    throws QueryException {

    Map<String, Object> map = createQueryParamMap(beginTime, endTime, page, limit, sortBy, sortOrder);
    addQueryParam(map, AddmQueryParam.INST_NUM.getName(), instNum, false);
    return map;
  }

  @Override
  public Map<String, Object> createQueryParamMap(String dbId, Integer instNum, Integer beginSnId, Integer endSnId, String beginTime, String endTime, String page, Integer limit, String sortBy, String sortOrder)
    throws QueryException {
    Map<String, Object> map = createQueryParamMap(instNum, beginTime, endTime, page, limit, sortBy, sortOrder);
    // dbId is the one parameter in this chain that must be present.
    addQueryParam(map, AddmQueryParam.DB_ID.getName(), dbId, true);
    addQueryParam(map, AddmQueryParam.BEGIN_SNAPSHOT_ID.getName(), beginSnId, false);
    addQueryParam(map, AddmQueryParam.END_SNAPSHOT_ID.getName(), endSnId, false);
    return map;
  }

  public Map<String, Object> createQueryParamMap(String dbId, Integer beginSnId, Integer endSnId, String beginTime, String endTime, String page, Integer limit, String sortBy, String sortOrder)
      throws QueryException {
    // Passes a null instance number, so the INST_NUM key is left out.
    Map<String, Object> map = createQueryParamMap(dbId, null, beginSnId, endSnId, beginTime, endTime, page, limit, sortBy, sortOrder);
    return map;
  }

  private <E extends Enum<E> & SortEnums.HasColumnName> void initializeSortByMap(Class<E> clazz) {
    sortByMap = new HashMap<>();

    if (clazz == null) {
      return;
    }

    // Each constant is stored under its upper-cased name; for example a constant named "timestamp"
    // is stored under "TIMESTAMP". Two names that differ only in case would overwrite each other.
    for (E en : clazz.getEnumConstants()) {
      sortByMap.put(en.getName().toUpperCase(), en.getColumnName());
    }
  }

}
