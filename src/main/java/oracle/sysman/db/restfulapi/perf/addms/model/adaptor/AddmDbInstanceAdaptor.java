/*
 * Turns rows of the first dataset of a query result into per-instance DB time records, each
 * holding instance number, total DB time, average active sessions and active sessions percent,
 * read by column position. convertQueryResult wraps those items with the dataset's query DB time,
 * name and version. Without an explicit sort, instances are ordered by active sessions percent,
 * highest first.
 */
package oracle.sysman.db.restfulapi.perf.addms.model.adaptor;

import java.util.List;

import oracle.sysman.db.restfulapi.common.querytemplate.GroupQueryManager;
import oracle.sysman.db.restfulapi.common.querytemplate.pojo.QueryStatusResult;
import oracle.sysman.db.restfulapi.common.querytemplate.pojo.TargetContext;
import oracle.sysman.db.restfulapi.perf.addms.model.pojo.AddmQueryType;
import oracle.sysman.db.restfulapi.perf.addms.pojo.AddmDbInstanceAggregation;
import oracle.sysman.db.restfulapi.perf.addms.pojo.AddmDbInstanceAggregationCollection;
import oracle.sysman.db.restfulapi.perf.addms.pojo.SortEnums;
import oracle.sysman.db.restfulapi.perf.common.exception.QueryException;
import oracle.sysman.db.restfulapi.perf.common.pojo.QueryDataset;

public class AddmDbInstanceAdaptor extends PaginatedAddmDataAdaptor<AddmDbInstanceAggregationCollection, AddmDbInstanceAggregation> {

	public AddmDbInstanceAdaptor(GroupQueryManager templateManager, AddmQueryType addmQueryType) {

		super(templateManager, addmQueryType, SortEnums.AddmDbInstanceSortBy.class);
	}

	@Override
	public AddmDbInstanceAggregation convertRow(List<Object> row) {

		// 0 - instance number
		// 1 - total DB time in seconds
		// 2 - average active sessions
		// 3 - active sessions percent
		//
		int idx = 0;
		// The idx++ calls run in builder order, so these four setters must stay in the same order
		// as columns 0 to 3; moving one shifts every later value.
		return AddmDbInstanceAggregation.builder()
				.instNum(getInteger(row, idx++))
				.totalDbTimeInSecs(getDouble(row, idx++))
				.avgActiveSessions(getDouble(row, idx++))
				.activeSessionsPercent(getDouble(row, idx++))
				.build();
	}

	@Override
	public AddmDbInstanceAggregationCollection convertQueryResult(TargetContext targetContext, QueryStatusResult queryStatusResult) throws QueryException {

		QueryDataset dataset = getFirstDataset(targetContext, queryStatusResult);

		// Get items from dataset rows
		List<AddmDbInstanceAggregation> items = getItems(dataset);

		// Get DB query time from metadata
		return AddmDbInstanceAggregationCollection.builder()
				.items(items)
				.dbQueryTimeInSecs(getQueryDbTime(dataset))
				.name(getDatasetName(dataset))
				.version(getDataVersion(dataset))
				.build();
	}

	@Override
	public String getDefaultSortColumn() {
		// Paired with the descending order below, the instance with the largest share of active
		// sessions comes first.
		return SortEnums.AddmDbInstanceSortBy.ACTIVE_SESSIONS_PERCENT.getName();
	}

	@Override
	public String getDefaultSortOrder() {
		return SortEnums.SortOrder.DESC.getName();
	}
}
