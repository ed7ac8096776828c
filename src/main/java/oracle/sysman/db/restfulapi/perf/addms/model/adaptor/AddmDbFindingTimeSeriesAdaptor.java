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
import oracle.sysman.db.restfulapi.perf.addms.pojo.AddmDbFindingTimeSeriesCollection;
import oracle.sysman.db.restfulapi.perf.addms.pojo.AddmDbFindingTimeSeriesSummary;
import oracle.sysman.db.restfulapi.perf.addms.pojo.SortEnums;
import oracle.sysman.db.restfulapi.perf.common.exception.QueryException;
import oracle.sysman.db.restfulapi.perf.common.pojo.QueryDataset;

/**
 * Adaptor that turns ADDM finding time-series query rows into summaries; one class serves both the
 * per-task and the aggregated query type, and the column layout differs between them.
 */
public class AddmDbFindingTimeSeriesAdaptor extends PaginatedAddmDataAdaptor<AddmDbFindingTimeSeriesCollection, AddmDbFindingTimeSeriesSummary> {

	public AddmDbFindingTimeSeriesAdaptor(GroupQueryManager templateManager, AddmQueryType addmQueryType) {

		super(templateManager, addmQueryType, SortEnums.AddmDbFindingTimeSeriesSortBy.class);
	}

	/**
	 * Adds the category and aggregation filters on top of the common snapshot, time, paging and
	 * sort parameters built by the inherited overload.
	 */
	public Map<String, Object> createQueryParamMap(String dbId, Integer instNum, Integer beginSnId, Integer endSnId,
			String beginTime, String endTime, List<String> categoryNameList,
			AddmAggregationType aggregationType, String page, Integer limit, String sortBy,
			String sortOrder) throws QueryException {

		Map<String, Object> map = createQueryParamMap(dbId, instNum, beginSnId, endSnId, beginTime, endTime, page, limit, sortBy, sortOrder);

		addQueryParam(map, AddmQueryParam.CATEGORY_NAMES.getName(), convert2SqlStrList(categoryNameList), false);
		// A null aggregation type is passed as null rather than dereferenced, so callers may omit
		// it.
		addQueryParam(map, AddmQueryParam.AGGREGATION_TYPE.getName(), (aggregationType == null) ? null : aggregationType.getValue(), false);

		return map;
	}

	@Override
	public AddmDbFindingTimeSeriesSummary convertRow(List<Object> row) {

		// Determine if query is for aggregated findings
		boolean isAggregated = addmQueryType.equals(AddmQueryType.ADDM_DB_AGGREGATED_FINDINGS_TIME_SERIES);

		// timestamp
		//
		int idx = 0;
		// Columns are read strictly in order through idx, so every optional column must be skipped
		// or read exactly as the query emits it; one column out of step shifts every later field.
		Date timestamp = getDate(row, idx++);

		// Task columns (applicable for non-aggregated query only)
		//
		// task ID
		// task name
		//
		Integer taskId = isAggregated ? null : getInteger(row, idx++);
		// Aggregated rows carry no task ID or name, so idx is not advanced for them and task
		// fields stay null.
		String taskName = isAggregated ? null : getString(row, idx++);

		// Task count column (applicable for aggregated query only)
		//
		// task count
		//
		Integer taskCount = isAggregated ? getInteger(row, idx++) : null;

		// Analysis columns
		//
		// analysis beginning timestamp
		// analysis ending timestamp
		// analysis DB time (in secs)
		// analysis average active sessions
		//
		Date timeAnalysisStarted = getDate(row, idx++);
		// For example, a non-aggregated row has timestamp at 0, task ID and name at 1 and 2, and
		// analysis start at 3; an aggregated row has task count at 1 and analysis start at 2.
		Date timeAnalysisEnded = getDate(row, idx++);
		Double analysisDbTimeInSecs = getDouble(row, idx++);
		Double analysisAvgActiveSessions = getDouble(row, idx++);

		// Finding columns
		//
		// finding ID
		// finding category name
		// finding name
		// finding message
		//
		String findingId = getString(row, idx++);
		// The raw category name is kept alongside the display name derived from it below.
		String categoryName = getString(row, idx++);
		String name = getString(row, idx++);
		String message = getString(row, idx++);

		// Finding count column (applicable for aggregated query only)
		//
		// finding count
		//
		Integer findingCount = isAggregated ? getInteger(row, idx++) : null;

		// Impact columns
		//
		// impact %
		// impact DB time (in secs)
		// impact average active sessions
		//
		Double impactPercent = getDouble(row, idx++);
		// Impact columns follow the optional finding count, so their index also depends on the
		// query type.
		Double impactDbTimeInSecs = getDouble(row, idx++);
		Double impactAvgActiveSessions = getDouble(row, idx++);

		// Convert underlying finding category name into user-friendly display name
		//
		String categoryDisplayName = getFindingCategoryDisplayName(categoryName);

		return AddmDbFindingTimeSeriesSummary.builder()
				.timestamp(timestamp)
				.taskId(taskId)
				.taskName(taskName)
				.taskCount(taskCount)
				.timeAnalysisStarted(timeAnalysisStarted)
				.timeAnalysisEnded(timeAnalysisEnded)
				.analysisDbTimeInSecs(analysisDbTimeInSecs)
				.analysisAvgActiveSessions(analysisAvgActiveSessions)
				.findingId(findingId)
				.categoryName(categoryName)
				.categoryDisplayName(categoryDisplayName)
				.name(name)
				.message(message)
				.findingCount(findingCount)
				.impactPercent(impactPercent)
				.impactDbTimeInSecs(impactDbTimeInSecs)
				.impactAvgActiveSessions(impactAvgActiveSessions)
				.build();
	}

	/**
	 * Only the first dataset of the result is used; items, query DB time, name and version all
	 * come from it.
	 */
	@Override
	public AddmDbFindingTimeSeriesCollection convertQueryResult(TargetContext targetContext, QueryStatusResult queryStatusResult) throws QueryException {

		QueryDataset dataset = getFirstDataset(targetContext, queryStatusResult);

		// Get items from dataset rows
		List<AddmDbFindingTimeSeriesSummary> items = getItems(dataset);

		// Get DB query time from metadata
		return AddmDbFindingTimeSeriesCollection.builder()
				.items(items)
				.dbQueryTimeInSecs(getQueryDbTime(dataset))
				.name(getDatasetName(dataset))
				.version(getDataVersion(dataset))
				.build();
	}

	@Override
	public String getDefaultSortColumn() {

		// Without an explicit sort, newest timestamps come first.
		return SortEnums.AddmDbFindingTimeSeriesSortBy.TIMESTAMP.getName();
	}

	@Override
	public String getDefaultSortOrder() {
		return SortEnums.SortOrder.DESC.getName();
	}
}
