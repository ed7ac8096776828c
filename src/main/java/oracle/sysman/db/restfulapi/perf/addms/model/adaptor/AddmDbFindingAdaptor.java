/*
 * Produces the list of ADDM findings aggregated over a database and window, optionally limited to
 * some finding categories. createQueryParamMap adds the category names, converted with
 * convert2SqlStrList, to the common parameters. convertQueryResult takes the first dataset and
 * wraps the items from getItems with query time, name and version. Each row has nine positional
 * columns, mapped by convertRow, which also looks up a display name for the category. Without an
 * explicit sort, findings are ordered by overall impact, largest first.
 */
package oracle.sysman.db.restfulapi.perf.addms.model.adaptor;

import java.util.List;
import java.util.Map;

import oracle.sysman.db.restfulapi.common.querytemplate.GroupQueryManager;
import oracle.sysman.db.restfulapi.common.querytemplate.pojo.QueryStatusResult;
import oracle.sysman.db.restfulapi.common.querytemplate.pojo.TargetContext;
import oracle.sysman.db.restfulapi.perf.addms.model.pojo.AddmQueryParam;
import oracle.sysman.db.restfulapi.perf.addms.model.pojo.AddmQueryType;
import oracle.sysman.db.restfulapi.perf.addms.pojo.AddmDbFindingAggregation;
import oracle.sysman.db.restfulapi.perf.addms.pojo.AddmDbFindingAggregationCollection;
import oracle.sysman.db.restfulapi.perf.addms.pojo.SortEnums;
import oracle.sysman.db.restfulapi.perf.common.exception.QueryException;
import oracle.sysman.db.restfulapi.perf.common.pojo.QueryDataset;

public class AddmDbFindingAdaptor extends PaginatedAddmDataAdaptor<AddmDbFindingAggregationCollection, AddmDbFindingAggregation> {

	public AddmDbFindingAdaptor(GroupQueryManager templateManager, AddmQueryType addmQueryType) {
		super(templateManager, addmQueryType, SortEnums.AddmDbFindingSortBy.class);
	}
	
	/* ------------------------------------------------------------------------------------
	 * Map Creation
	 * ------------------------------------------------------------------------------------
	 */
	
	public Map<String, Object> createQueryParamMap(String dbId, Integer instNum, Integer beginSnId, Integer endSnId,
			   String beginTime, String endTime, List<String> categoryNameList,
				String page, Integer limit, String sortBy, String sortOrder) throws QueryException {

		Map<String, Object> map = createQueryParamMap(dbId, instNum, beginSnId, endSnId, beginTime, endTime, page, limit, sortBy, sortOrder);
		// The category list goes through convert2SqlStrList before being stored. The false flag
		// matches the other optional parameter in this package, the aggregation type.
		addQueryParam(map, AddmQueryParam.CATEGORY_NAMES.getName(), convert2SqlStrList(categoryNameList), false);
		return map;
	}
	
	/* ------------------------------------------------------------------------------------
	 * Data Conversion
	 * ------------------------------------------------------------------------------------
	 */

	@Override
	public AddmDbFindingAggregation convertRow(List<Object> row) {
		// Column order is finding id, category, name, message, three impact measures, frequency
		// and recommendation count. A change in the query's select list must be mirrored here.
		int idx = 0;
		String  findingId          = getString(row, idx++);
		String  categoryName       = getString(row, idx++);
		String  name               = getString(row, idx++);
		String  message            = getString(row, idx++);
		Double  impactOverallPercent        = getDouble(row, idx++);
		Double  impactMaxPercent            = getDouble(row, idx++);
		Double  impactAvgActiveSessions     = getDouble(row, idx++);
		Long    frequencyCount     = getLong(row, idx++);
		Long    recommendationCount= getLong(row, idx++);
		
		// The display name is not a column; it is derived from the category name by the inherited
		// lookup.
		String  categoryDisplayName = getFindingCategoryDisplayName(categoryName);

		return AddmDbFindingAggregation.builder()
					.findingId(findingId)
					.categoryName(categoryName)
					.categoryDisplayName(categoryDisplayName)
					.name(name)
					.message(message)
					.impactOverallPercent(impactOverallPercent)
					.impactMaxPercent(impactMaxPercent)
					.impactAvgActiveSessions(impactAvgActiveSessions)
					.frequencyCount(frequencyCount)
					.recommendationCount(recommendationCount)
				.build();
	}
	
	@Override
	public AddmDbFindingAggregationCollection convertQueryResult(TargetContext targetContext, QueryStatusResult queryStatusResult) throws QueryException {
		
		// Only the first dataset is converted. Its DB query time, name and version are copied onto
		// the collection with the items.
		QueryDataset dataset = getFirstDataset(targetContext, queryStatusResult);
		List<AddmDbFindingAggregation> items = getItems(dataset);

		return AddmDbFindingAggregationCollection.builder()
				.items(items)
				.dbQueryTimeInSecs(getQueryDbTime(dataset))
				.name(getDatasetName(dataset))
				.version(getDataVersion(dataset))
			.build();
	}

	@Override
	public String getDefaultSortColumn() {
		// Combined with the DESC default below, the findings with the largest overall impact come
		// first.
		return SortEnums.AddmDbFindingSortBy.IMPACT_OVERALL_PERCENT.getName();
	}
	
	@Override
	public String getDefaultSortOrder() {
		return SortEnums.SortOrder.DESC.getName();
	}	
}
