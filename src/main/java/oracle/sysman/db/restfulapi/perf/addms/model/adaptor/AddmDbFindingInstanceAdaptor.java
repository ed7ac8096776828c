/*
 * Breaks one ADDM finding down by database instance. createQueryParamMap requires a finding id
 * and, unlike the other adaptors here, calls the inherited overload without an instance number,
 * since each returned row names its own instance. convertQueryResult wraps the rows from the first
 * dataset with query time, name and version. Rows have four positional columns, and the default
 * order is overall impact, highest first.
 */
package oracle.sysman.db.restfulapi.perf.addms.model.adaptor;

import java.util.List;
import java.util.Map;

import oracle.sysman.db.restfulapi.common.querytemplate.GroupQueryManager;
import oracle.sysman.db.restfulapi.common.querytemplate.pojo.QueryStatusResult;
import oracle.sysman.db.restfulapi.common.querytemplate.pojo.TargetContext;
import oracle.sysman.db.restfulapi.perf.addms.model.pojo.AddmQueryParam;
import oracle.sysman.db.restfulapi.perf.addms.model.pojo.AddmQueryType;
import oracle.sysman.db.restfulapi.perf.addms.pojo.AddmDbFindingInstanceCollection;
import oracle.sysman.db.restfulapi.perf.addms.pojo.AddmDbFindingInstanceSummary;
import oracle.sysman.db.restfulapi.perf.addms.pojo.SortEnums;
import oracle.sysman.db.restfulapi.perf.common.exception.QueryException;
import oracle.sysman.db.restfulapi.perf.common.pojo.QueryDataset;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class AddmDbFindingInstanceAdaptor extends PaginatedAddmDataAdaptor<AddmDbFindingInstanceCollection, AddmDbFindingInstanceSummary> {

	private final static LoggerWrapper s_log = LoggerWrapper.getInstance(AddmDbFindingInstanceAdaptor.class);

	public AddmDbFindingInstanceAdaptor(GroupQueryManager templateManager, AddmQueryType addmQueryType) {
		super(templateManager, addmQueryType, SortEnums.AddmDbFindingInstanceSortBy.class);
	}

	/* ------------------------------------------------------------------------------------
	 * Map Creation
	 * ------------------------------------------------------------------------------------
	 */

	public Map<String, Object> createQueryParamMap(
			String dbId, String findingId, Integer beginSnId, Integer endSnId,
			String beginTime, String endTime, 
			String page, Integer limit, String sortBy, String sortOrder) throws QueryException {

		Map<String, Object> map = createQueryParamMap(dbId, beginSnId, endSnId, beginTime, endTime, page, limit, sortBy, sortOrder);
		// The finding id is added with the flag set to true, as in the recommendation adaptor.
		addQueryParam(map, AddmQueryParam.FINDING_ID.getName(), findingId, true);
		return map;
	}

	/* ------------------------------------------------------------------------------------
	 * Data Conversion
	 * ------------------------------------------------------------------------------------
	 */

	@Override
	public AddmDbFindingInstanceSummary convertRow(List<Object> row) {
		// Column order is instance number, overall impact percent, max impact percent and
		// frequency count. A change in the query's select list must be mirrored here.
		int idx = 0;
		Integer instNum = getInteger(row, idx++);
		Double  impactOverallPercent = getDouble(row, idx++);
		Double  impactMaxPercent     = getDouble(row, idx++);
		Long    frequencyCount = getLong(row, idx++);

		return AddmDbFindingInstanceSummary.builder()
					.instNum(instNum)
					.impactOverallPercent(impactOverallPercent)
					.impactMaxPercent(impactMaxPercent)
					.frequencyCount(frequencyCount)
				.build();
	}

	@Override
	public AddmDbFindingInstanceCollection convertQueryResult(TargetContext targetContext, QueryStatusResult queryStatusResult) throws QueryException {

		// Only the first dataset is used. Its DB time, name and version travel with the
		// per-instance items.
		QueryDataset dataset = getFirstDataset(targetContext, queryStatusResult);
		List<AddmDbFindingInstanceSummary> items = getItems(dataset);

		return AddmDbFindingInstanceCollection.builder()
				.items(items)
				.dbQueryTimeInSecs(getQueryDbTime(dataset))
				.name(getDatasetName(dataset))
				.version(getDataVersion(dataset))
			.build();
	}

	@Override
	public String getDefaultSortColumn() {
		// Paired with the DESC default below, the instances where the finding had the most overall
		// impact come first.
		return SortEnums.AddmDbFindingInstanceSortBy.IMPACT_OVERALL_PERCENT.getName();
	}

	@Override
	public String getDefaultSortOrder() {
		return SortEnums.SortOrder.DESC.getName();
	}
}
