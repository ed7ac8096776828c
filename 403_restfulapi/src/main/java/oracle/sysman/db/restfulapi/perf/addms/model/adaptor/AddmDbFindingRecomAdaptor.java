/*
 * Turns query results for the recommendations of one ADDM finding into API objects.
 * createQueryParamMap adds the finding id to the shared window, paging and sort parameters built
 * by the inherited overload. After the query runs, convertQueryResult takes the first dataset and
 * builds a collection whose items come from getItems, with each row shaped by convertRow. Rows are
 * read by position, so the query's column order and convertRow must agree. With no sort column
 * given, rows are ordered by maximum benefit percent, highest first.
 */
package oracle.sysman.db.restfulapi.perf.addms.model.adaptor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.restfulapi.common.querytemplate.GroupQueryManager;
import oracle.sysman.db.restfulapi.common.querytemplate.pojo.QueryStatusResult;
import oracle.sysman.db.restfulapi.common.querytemplate.pojo.TargetContext;
import oracle.sysman.db.restfulapi.perf.addms.model.pojo.AddmQueryParam;
import oracle.sysman.db.restfulapi.perf.addms.model.pojo.AddmQueryType;
import oracle.sysman.db.restfulapi.perf.addms.model.pojo.RelatedObjectDetailsSO;
import oracle.sysman.db.restfulapi.perf.addms.pojo.AddmDbFindingRecommendationCollection;
import oracle.sysman.db.restfulapi.perf.addms.pojo.AddmDbFindingRecommendationSummary;
import oracle.sysman.db.restfulapi.perf.addms.pojo.RelatedObjectDetails;
import oracle.sysman.db.restfulapi.perf.addms.pojo.SortEnums;
import oracle.sysman.db.restfulapi.perf.common.exception.QueryException;
import oracle.sysman.db.restfulapi.perf.common.pojo.QueryDataset;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * Binds the generic paginated adaptor to the recommendation collection and summary types, and
 * supplies AddmDbRecommendationSortBy as its sort-by enum class.
 */
public class AddmDbFindingRecomAdaptor extends PaginatedAddmDataAdaptor<AddmDbFindingRecommendationCollection, AddmDbFindingRecommendationSummary> {

	private final static LoggerWrapper s_log = LoggerWrapper.getInstance(AddmDbFindingRecomAdaptor.class);

	public AddmDbFindingRecomAdaptor(GroupQueryManager templateManager, AddmQueryType addmQueryType) {
		super(templateManager, addmQueryType, SortEnums.AddmDbRecommendationSortBy.class);
	}

	/* ------------------------------------------------------------------------------------
	 * Map Creation
	 * ------------------------------------------------------------------------------------
	 */

	public Map<String, Object> createQueryParamMap(
			String dbId, String findingId, Integer instNum, Integer beginSnId, Integer endSnId,
			String beginTime, String endTime, 
			String page, Integer limit, String sortBy, String sortOrder) throws QueryException {

		// The inherited overload builds the map from the database id, instance, snapshot or time
		// range, page, limit and sort arguments. The finding id is then added with the last flag
		// set to true, where the optional parameters in the sibling adaptors pass false.
		Map<String, Object> map = createQueryParamMap(dbId, instNum, beginSnId, endSnId, beginTime, endTime, page, limit, sortBy, sortOrder);
		addQueryParam(map, AddmQueryParam.FINDING_ID.getName(), findingId, true);
		return map;
	}

	/* ------------------------------------------------------------------------------------
	 * Data Conversion
	 * ------------------------------------------------------------------------------------
	 */

	@Override
	public AddmDbFindingRecommendationSummary convertRow(List<Object> row) {
		// idx advances once per read, so each local takes the next column in turn, 18 in all.
		// Inserting or reordering a column in the query shifts every later field.
		int idx = 0;
		String  type = getString(row, idx++);		
		String  message = getString(row, idx++);		
		String  rationale = getString(row, idx++);		
		Double  maxBenefitPercent = getDouble(row, idx++);		
		Double  maxBenefitMaxPercent = getDouble(row, idx++);		
		Double  maxBenefitAvgActiveSessions = getDouble(row, idx++);		
		Long    frequencyCount = getLong(row, idx++);		
		String  implementAction = getString(row, idx++);		

		String attr1      =   getString(row,idx++);
		String attr2      =   getString(row,idx++);
		String attr3      =   getString(row,idx++);
		String attr4      =   getString(row,idx++);
		// The numeric attributes are read as strings, not numbers, and go to the related-object
		// builder unchanged.
		String num_attr1  =   getString(row,idx++);
		String num_attr2  =   getString(row,idx++);
		String num_attr3  =   getString(row,idx++);
		String num_attr4  =   getString(row,idx++);
		String num_attr5  =   getString(row,idx++);
		// The restart flag is kept as the raw string from the column.
		String requiresDbRestart = getString(row, idx++);	

		// Merge these into a related object details so API
		// does not have to worry about what specific columns
		// are related to a particular object type.
		List<String> implementActions = new ArrayList<String>();
		// A null action column yields an empty list rather than a list holding null. Otherwise the
		// list has exactly one entry.
		if (implementAction != null) {
			implementActions.add(implementAction);
		}
		// The same type column feeds both the related object and the summary itself.
		RelatedObjectDetailsSO relatedObjectSo = 
			RelatedObjectDetailsSO.builder()
				.type(type)
				.attr1(attr1).attr2(attr2)
				.attr3(attr3).attr4(attr4)
				.num_attr1(num_attr1).num_attr2(num_attr2)
				.num_attr3(num_attr3).num_attr4(num_attr4)
				.num_attr5(num_attr5)
			.build();
		// Only the resulting RelatedObjectDetails goes into the summary; the builder-built holder
		// is not kept.
		RelatedObjectDetails  relatedObject = relatedObjectSo.getRelatedObjectDetails();

		return AddmDbFindingRecommendationSummary.builder()
					.type(type)
					.message(message)
					.rationale(rationale)
					.maxBenefitPercent(maxBenefitPercent)
					.maxBenefitMaxPercent(maxBenefitMaxPercent)
					.maxBenefitAvgActiveSessions(maxBenefitAvgActiveSessions)
					.frequencyCount(frequencyCount)
					.implementActions(implementActions)
					.relatedObject(relatedObject)
					.requiresDbRestart(requiresDbRestart)
				.build();
	}


	@Override
	public AddmDbFindingRecommendationCollection convertQueryResult(TargetContext targetContext, QueryStatusResult queryStatusResult) throws QueryException {

		// Only the first dataset is converted. Its name, data version and DB query time go onto
		// the collection alongside the items.
		QueryDataset dataset = getFirstDataset(targetContext, queryStatusResult);
		List<AddmDbFindingRecommendationSummary> items = getItems(dataset);

		return AddmDbFindingRecommendationCollection.builder()
				.items(items)
				.dbQueryTimeInSecs(getQueryDbTime(dataset))
				.name(getDatasetName(dataset))
				.version(getDataVersion(dataset))
			.build();
	}

	@Override
	public String getDefaultSortColumn() {
		// Used when the caller gives no sort column, paired with the descending default order
		// below.
		return SortEnums.AddmDbRecommendationSortBy.MAX_BENEFIT_PERCENT.getName();
	}

	@Override
	public String getDefaultSortOrder() {
		return SortEnums.SortOrder.DESC.getName();
	}
}
