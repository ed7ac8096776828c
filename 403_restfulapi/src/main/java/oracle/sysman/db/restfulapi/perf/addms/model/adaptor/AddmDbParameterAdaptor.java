/*
 * Builds the filter map for a paged ADDM query over database parameters and turns the first
 * dataset of its result into parameter records. createQueryParamMap starts from the base class map
 * and adds five optional parameter filters. convertRow maps one row by fixed column position,
 * flags a few named parameters as high impact, and turns an instance number of 0 into null.
 * convertQueryResult wraps the row items with the dataset's query DB time, name and version.
 * Without an explicit sort, results are ordered by parameter name ascending.
 */
package oracle.sysman.db.restfulapi.perf.addms.model.adaptor;

import com.google.common.collect.ImmutableList;

import java.util.List;
import java.util.Map;

import oracle.sysman.db.restfulapi.common.querytemplate.GroupQueryManager;
import oracle.sysman.db.restfulapi.common.querytemplate.pojo.QueryStatusResult;
import oracle.sysman.db.restfulapi.common.querytemplate.pojo.TargetContext;
import oracle.sysman.db.restfulapi.perf.addms.model.pojo.AddmQueryParam;
import oracle.sysman.db.restfulapi.perf.addms.model.pojo.AddmQueryType;
import oracle.sysman.db.restfulapi.perf.addms.pojo.AddmDbParameterAggregation;
import oracle.sysman.db.restfulapi.perf.addms.pojo.AddmDbParameterAggregationCollection;
import oracle.sysman.db.restfulapi.perf.addms.pojo.SortEnums;
import oracle.sysman.db.restfulapi.perf.common.exception.QueryException;
import oracle.sysman.db.restfulapi.perf.common.pojo.QueryDataset;

public class AddmDbParameterAdaptor extends PaginatedAddmDataAdaptor<AddmDbParameterAggregationCollection, AddmDbParameterAggregation> {

	/**
	 * convertRow matches column 0 against these names exactly and case-sensitively, so "CPU_COUNT"
	 * or any name not listed gives isHighImpact false.
	 */
	public static final ImmutableList<String> HIGH_IMPACT_PARAMETERS = ImmutableList.of("cpu_count", "cpu_min_count", "pga_aggregate_limit",
			"pga_aggregate_target", "sga_max_size", "sga_target");

	public AddmDbParameterAdaptor(GroupQueryManager templateManager, AddmQueryType addmQueryType) {

		super(templateManager, addmQueryType, SortEnums.AddmDbParameterSortBy.class);
	}

	public Map<String, Object> createQueryParamMap(String dbId, Integer instNum, Integer beginSnId, Integer endSnId,
			String beginTime, String endTime, String hasRecommendations, String nameOrValueContains, String isChanged, String isDefault,
			String valueModified, String page, Integer limit, String sortBy, String sortOrder) throws QueryException {

		// The base overload supplies the shared keys for database, instance, snapshot or time
		// range, paging and sort, and the five filters below are layered on top of that map.
		Map<String, Object> map = createQueryParamMap(dbId, instNum, beginSnId, endSnId, beginTime, endTime, page, limit, sortBy, sortOrder);

		addQueryParam(map, AddmQueryParam.HAS_RECOMMENDATIONS.getName(), hasRecommendations, false);
		addQueryParam(map, AddmQueryParam.NAME_OR_VALUE_CONTAINS.getName(), nameOrValueContains, false);
		addQueryParam(map, AddmQueryParam.IS_CHANGED.getName(), isChanged, false);
		addQueryParam(map, AddmQueryParam.IS_DEFAULT.getName(), isDefault, false);
		addQueryParam(map, AddmQueryParam.VALUE_MODIFIED.getName(), valueModified, false);

		return map;
	}

	@Override
	public AddmDbParameterAggregation convertRow(List<Object> row) {

		// 0 - name
		// 1 - instance number
		// 2 - value (begin)
		// 3 - value (end)
		// 4 - is changed
		// 5 - is default
		// 6 - value modified
		//
		String name = getString(row, 0);
		// A null name simply fails the lookup, so the flag is false.
		boolean isHighImpact = HIGH_IMPACT_PARAMETERS.contains(name);

		Integer instNum = getInteger(row, 1);
		// The comparison unboxes instNum, so column 1 must yield a value here; for example 0
		// becomes null while 2 stays 2.
		instNum = (instNum == 0) ? null : instNum; // set instance number to null instead of 0, if necessary

		// Both flags are true only for the exact string "TRUE"; "true", "Y" or null all give
		// false.
		return AddmDbParameterAggregation.builder()
				.name(name)
				.instNum(instNum)
				.beginValue(getString(row, 2))
				.endValue(getString(row, 3))
				.isChanged("TRUE".equals(getString(row, 4)))
				.isDefault("TRUE".equals(getString(row, 5)))
				.valueModified(getString(row, 6))
				.isHighImpact(isHighImpact)
				.build();
	}

	@Override
	public AddmDbParameterAggregationCollection convertQueryResult(TargetContext targetContext, QueryStatusResult queryStatusResult) throws QueryException {

		QueryDataset dataset = getFirstDataset(targetContext, queryStatusResult);

		// Get items from dataset rows
		List<AddmDbParameterAggregation> items = getItems(dataset);

		// Get DB query time from metadata
		return AddmDbParameterAggregationCollection.builder()
				.items(items)
				.dbQueryTimeInSecs(getQueryDbTime(dataset))
				.name(getDatasetName(dataset))
				.version(getDataVersion(dataset))
				.build();
	}

	@Override
	public String getDefaultSortColumn() {
		return SortEnums.AddmDbParameterSortBy.NAME.getName();
	}

	@Override
	public String getDefaultSortOrder() {
		return SortEnums.SortOrder.ASC.getName();
	}
}
