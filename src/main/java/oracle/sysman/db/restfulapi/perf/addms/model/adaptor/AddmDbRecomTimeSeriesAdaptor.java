/*
 * Converts ADDM database recommendation time-series query results into summary objects inside a
 * collection. createQueryParamMap builds on the base class's parameter map and adds object filter,
 * name and aggregation type. convertQueryResult takes the first dataset and sends each row through
 * convertRow. convertRow reads columns by position. The middle columns depend on whether the query
 * type is one of four aggregated types, and the trailing columns depend on the recommendation
 * category. The default ordering is by timestamp, descending.
 */
package oracle.sysman.db.restfulapi.perf.addms.model.adaptor;

import java.util.Date;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.restfulapi.common.querytemplate.GroupQueryManager;
import oracle.sysman.db.restfulapi.common.querytemplate.pojo.QueryStatusResult;
import oracle.sysman.db.restfulapi.common.querytemplate.pojo.TargetContext;
import oracle.sysman.db.restfulapi.perf.addms.model.pojo.AddmAggregationType;
import oracle.sysman.db.restfulapi.perf.addms.model.pojo.AddmQueryParam;
import oracle.sysman.db.restfulapi.perf.addms.model.pojo.AddmQueryType;
import oracle.sysman.db.restfulapi.perf.addms.model.pojo.AddmRecommendationCategory;
import oracle.sysman.db.restfulapi.perf.addms.pojo.AddmDbRecommendationTimeSeriesCollection;
import oracle.sysman.db.restfulapi.perf.addms.pojo.AddmDbRecommendationTimeSeriesSummary;
import oracle.sysman.db.restfulapi.perf.addms.pojo.DatabaseParameterTypeDetails;
import oracle.sysman.db.restfulapi.perf.addms.pojo.RelatedObjectDetails;
import oracle.sysman.db.restfulapi.perf.addms.pojo.SchemaObjectTypeDetails;
import oracle.sysman.db.restfulapi.perf.addms.pojo.SortEnums;
import oracle.sysman.db.restfulapi.perf.addms.pojo.SqlTypeDetails;
import oracle.sysman.db.restfulapi.perf.common.exception.QueryException;
import oracle.sysman.db.restfulapi.perf.common.pojo.QueryDataset;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class AddmDbRecomTimeSeriesAdaptor extends PaginatedAddmDataAdaptor<AddmDbRecommendationTimeSeriesCollection, AddmDbRecommendationTimeSeriesSummary> {

  private static final LoggerWrapper s_log = LoggerWrapper.getInstance(AddmDbRecomTimeSeriesAdaptor.class);

  public AddmDbRecomTimeSeriesAdaptor(GroupQueryManager templateManager, AddmQueryType addmQueryType) {
    // Passing the sort enum makes the base constructor fill sortByMap, which maps upper-cased sort
    // codes to column names for getSortByColumnName.
    super(templateManager, addmQueryType, SortEnums.AddmDbRecommendationTimeSeriesSortBy.class);
  }

  public Map<String, Object> createQueryParamMap(
    String dbId,
    Integer instNum,
    Integer beginSnId,
    Integer endSnId,
    String beginTime,
    String endTime,
    String objectFilter,
    String name,
    AddmAggregationType aggregationType,
    String page,
    Integer limit,
    String sortBy,
    String sortOrder
  ) throws QueryException {
    // The base overload rejects an invalid dbId with a QueryException and fills in the default
    // sort column and order when sortBy or sortOrder is null.
    Map<String, Object> map = createQueryParamMap(dbId, instNum, beginSnId, endSnId, beginTime, endTime, page, limit, sortBy, sortOrder);
    addQueryParam(map, AddmQueryParam.OBJECT_FILTER.getName(), objectFilter, false);
    addQueryParam(map, AddmQueryParam.NAME.getName(), name, false);
    // A null aggregation type stays null, so addQueryParam leaves the key out instead of storing a
    // null.
    addQueryParam(map, AddmQueryParam.AGGREGATION_TYPE.getName(), aggregationType == null ? null : aggregationType.getValue(), false);
    return map;
  }

  @Override
  public AddmDbRecommendationTimeSeriesSummary convertRow(List<Object> row) {

    // Only these four query types return the aggregated column layout, so this flag decides which
    // positional columns exist in each row.
    boolean isAggregated = addmQueryType.equals(AddmQueryType.ADDM_DB_AGGREGATED_RECOMS_ALL_TIME_SERIES) ||
      addmQueryType.equals(AddmQueryType.ADDM_DB_AGGREGATED_RECOMS_SQL_STMTS_TIME_SERIES) ||
      addmQueryType.equals(AddmQueryType.ADDM_DB_AGGREGATED_RECOMS_SCHEMA_OBJECTS_TIME_SERIES) ||
      addmQueryType.equals(AddmQueryType.ADDM_DB_AGGREGATED_RECOMS_DB_PARAMETERS_TIME_SERIES);

    // Columns are read strictly in order, so this sequence must match the query's select list.
    // Non-aggregated rows go timestamp 0, category 1, type 2, taskId 3, taskName 4, times 5–6, db
    // time 7–8, benefits 9–11. Aggregated rows go taskCount 3, times 4–5, db time 6–7,
    // recommendationCount 8, benefits 9–11. Both layouts reach the related-object columns at index
    // 12.
    int idx = 0;
    Date timestamp = getDate(row, idx++);
    String category = getString(row, idx++);
    String type = getString(row, idx++);
    // Each ternary advances idx only when its column exists in this layout, so skipped fields do
    // not shift later reads.
    Integer taskId = isAggregated ? null : getInteger(row, idx++);
    String taskName = isAggregated ? null : getString(row, idx++);
    Integer taskCount = isAggregated ? getInteger(row, idx++) : null;
    Date timeAnalysisStarted = getDate(row, idx++);
    Date timeAnalysisEnded = getDate(row, idx++);
    Double analysisDbTimeInSecs = getDouble(row, idx++);
    Double analysisAvgActiveSessions = getDouble(row, idx++);
    Integer recommendationCount = isAggregated ? getInteger(row, idx++) : null;
    Double maxBenefitPercent = getDouble(row, idx++);
    Double maxBenefitDbTimeInSecs = getDouble(row, idx++);
    Double maxBenefitAvgActiveSessions = getDouble(row, idx++);
    // idx is passed by value, so the category helpers advance their own copy and the trailing
    // columns are read from the current position on.
    RelatedObjectDetails relatedObject = getRelatedObjectDetails(category, row, idx);

    // The category is not stored on the summary; it only chooses which related-object details are
    // built.
    return AddmDbRecommendationTimeSeriesSummary.builder()
      .timestamp(timestamp)
      .taskId(taskId)
      .taskName(taskName)
      .taskCount(taskCount)
      .timeAnalysisStarted(timeAnalysisStarted)
      .timeAnalysisEnded(timeAnalysisEnded)
      .analysisDbTimeInSecs(analysisDbTimeInSecs)
      .analysisAvgActiveSessions(analysisAvgActiveSessions)
      .recommendationCount(recommendationCount)
      .maxBenefitPercent(maxBenefitPercent)
      .maxBenefitDbTimeInSecs(maxBenefitDbTimeInSecs)
      .maxBenefitAvgActiveSessions(maxBenefitAvgActiveSessions)
      .type(type)
      .relatedObject(relatedObject)
      .build();
  }

  @Override
  public AddmDbRecommendationTimeSeriesCollection convertQueryResult(TargetContext targetContext, QueryStatusResult queryStatusResult)
    throws QueryException {
    // Only the first dataset of the result is converted; item order follows row order.
    QueryDataset dataset = getFirstDataset(targetContext, queryStatusResult);
    List<AddmDbRecommendationTimeSeriesSummary> items = getItems(dataset);

    return AddmDbRecommendationTimeSeriesCollection.builder()
      .items(items)
      .dbQueryTimeInSecs(getQueryDbTime(dataset))
      .name(getDatasetName(dataset))
      .version(getDataVersion(dataset))
      .build();
  }

  @Override
  public String getDefaultSortColumn() {
    // Used by the base createQueryParamMap when sortBy is null, and as the fallback for an
    // unrecognised sort code.
    return SortEnums.AddmDbRecommendationTimeSeriesSortBy.TIMESTAMP.getName();
  }

  @Override
  public String getDefaultSortOrder() {
    return SortEnums.SortOrder.DESC.getName();
  }

  /**
   * Returns null for a null category. Any exception thrown during the category lookup or the
   * column reads is caught, so that row gets a null related object instead of the whole conversion
   * failing.
   */
  private RelatedObjectDetails getRelatedObjectDetails(String category, List<Object> row, int idx) {

    if (category == null) {
      return null;
    }

    try {

      AddmRecommendationCategory categoryEnum = AddmRecommendationCategory.fromInternalValue(category);

      switch (categoryEnum) {

        case SQL_STMTS:
          return getSqlRelatedObjectDetails(row, idx);

        case SCHEMA_OBJECTS:
          return getSchemaObjectRelatedObjectDetails(row, idx);

        case DATABASE_PARAMETERS:
          return getDbParameterRelatedObjectDetails(row, idx);

        default:
          // A category that matches none of the three cases is logged and falls through to the
          // final null.
          s_log.error("[ADDMS] Unexpected category: " + categoryEnum);
          break;
      }
    }
    catch (Exception e) {}

    return null;
  }

  private RelatedObjectDetails getSqlRelatedObjectDetails(List<Object> row, int idx) {
    // Reads three consecutive columns from idx; with idx 12 these are sqlId 12, container id 13
    // and container name 14.
    return SqlTypeDetails.builder()
      .sqlId(getString(row, idx++))
      .containerDbId(getString(row, idx++))
      .containerName(getString(row, idx++))
      .build();
  }

  private RelatedObjectDetails getSchemaObjectRelatedObjectDetails(List<Object> row, int idx) {
    // Reads six consecutive columns, and the first one is read as a Long object id.
    return SchemaObjectTypeDetails.builder()
      .objectId(getLong(row, idx++))
      .owner(getString(row, idx++))
      .objectName(getString(row, idx++))
      .subObjectName(getString(row, idx++))
      .containerDbId(getString(row, idx++))
      .containerName(getString(row, idx++))
      .build();
  }

  private RelatedObjectDetails getDbParameterRelatedObjectDetails(List<Object> row, int idx) {
    // A database parameter contributes a single name column.
    return DatabaseParameterTypeDetails.builder()
      .name(getString(row, idx++))
      .build();
  }

}
