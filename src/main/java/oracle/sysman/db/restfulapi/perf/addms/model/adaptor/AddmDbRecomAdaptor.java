/*
 * Builds the filter map for a paged ADDM recommendations query and turns the first dataset of its
 * result into recommendation records. convertRow reads ten fixed columns, then hands the row and
 * the next column index to getRelatedObjectDetails. That method uses the category to pick one of
 * three readers (SQL statement, schema object, database parameter), or a generic reader when the
 * category is null. convertQueryResult wraps the items with the dataset's query DB time, name and
 * version, sorted by default on maximum benefit percent, descending.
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
import oracle.sysman.db.restfulapi.perf.addms.model.pojo.AddmRecommendationCategory;
import oracle.sysman.db.restfulapi.perf.addms.model.pojo.RelatedObjectDetailsSO;
import oracle.sysman.db.restfulapi.perf.addms.pojo.AddmDbRecommendationAggregation;
import oracle.sysman.db.restfulapi.perf.addms.pojo.AddmDbRecommendationAggregationCollection;
import oracle.sysman.db.restfulapi.perf.addms.pojo.DatabaseParameterTypeDetails;
import oracle.sysman.db.restfulapi.perf.addms.pojo.RelatedObjectDetails;
import oracle.sysman.db.restfulapi.perf.addms.pojo.SchemaObjectTypeDetails;
import oracle.sysman.db.restfulapi.perf.addms.pojo.SortEnums;
import oracle.sysman.db.restfulapi.perf.addms.pojo.SqlTypeDetails;
import oracle.sysman.db.restfulapi.perf.common.exception.QueryException;
import oracle.sysman.db.restfulapi.perf.common.pojo.QueryDataset;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class AddmDbRecomAdaptor extends PaginatedAddmDataAdaptor<AddmDbRecommendationAggregationCollection, AddmDbRecommendationAggregation> {

	/**
	 * Used only to log an unmatched recommendation category.
	 */
	private static final LoggerWrapper s_log = LoggerWrapper.getInstance(AddmDbRecomAdaptor.class);

	public AddmDbRecomAdaptor(GroupQueryManager templateManager, AddmQueryType addmQueryType) {

		super(templateManager, addmQueryType, SortEnums.AddmDbRecommendationSortBy.class);
	}

	public Map<String, Object> createQueryParamMap(String dbId, Integer instNum, Integer beginSnId, Integer endSnId,
			String beginTime, String endTime, String objectFilter, String name, String page, Integer limit,
			String sortBy, String sortOrder) throws QueryException {

		// Adds the object filter and the name filter on top of the shared keys from the base
		// overload.
		Map<String, Object> map = createQueryParamMap(dbId, instNum, beginSnId, endSnId, beginTime, endTime, page, limit, sortBy, sortOrder);

		addQueryParam(map, AddmQueryParam.OBJECT_FILTER.getName(), objectFilter, false);
		addQueryParam(map, AddmQueryParam.NAME.getName(), name, false);

		return map;

	}

	@Override
	public AddmDbRecommendationAggregation convertRow(List<Object> row) {

		// 0-1 - Category/Type
		// 2 - message
		// 3 - rationale
		// 4-6 - Finding Max Benefit
		// 7 - Frequency count
		// 8 - implementation action
		// 9 - requires DB restart
		// 10+ - related object details
		int idx = 0;
		// Columns are consumed in order through idx, so after the ten reads below idx is 10, where
		// the related object columns start.
		String category = getString(row, idx++);
		String type = getString(row, idx++);
		String message = getString(row, idx++);
		String rationale = getString(row, idx++);
		Double maxBenefitPercent = getDouble(row, idx++);
		Double maxBenefitMaxPercent = getDouble(row, idx++);
		Double maxBenefitAvgActiveSessions = getDouble(row, idx++);
		Long frequencyCount = getLong(row, idx++);
		String implementAction = getString(row, idx++);
		String requiresDbRestart = getString(row, idx++);

		// A single action column becomes a list with one entry, or an empty list when the column
		// is null.
		List<String> implementActions = new ArrayList<>();
		if (implementAction != null) {
			implementActions.add(implementAction);
		}

		// The category read from column 0 only steers which related object reader is used.
		RelatedObjectDetails relatedObject = getRelatedObjectDetails(category, type, row, idx);

		return AddmDbRecommendationAggregation.builder()
				.type(type)
				.message(message)
				.rationale(rationale)
				.maxBenefitPercent(maxBenefitPercent)
				.maxBenefitMaxPercent(maxBenefitMaxPercent)
				.maxBenefitAvgActiveSessions(maxBenefitAvgActiveSessions)
				.frequencyCount(frequencyCount)
				.implementActions(implementActions)
				.requiresDbRestart(requiresDbRestart)
				.relatedObject(relatedObject)
				.build();
	}

	@Override
	public AddmDbRecommendationAggregationCollection convertQueryResult(TargetContext targetContext, QueryStatusResult queryStatusResult) throws QueryException {

		QueryDataset dataset = getFirstDataset(targetContext, queryStatusResult);

		// Get items from dataset rows
		List<AddmDbRecommendationAggregation> items = getItems(dataset);

		// Get DB query time from metadata
		return AddmDbRecommendationAggregationCollection.builder()
				.items(items)
				.dbQueryTimeInSecs(getQueryDbTime(dataset))
				.name(getDatasetName(dataset))
				.version(getDataVersion(dataset))
				.build();
	}

	@Override
	public String getDefaultSortColumn() {
		return SortEnums.AddmDbRecommendationSortBy.MAX_BENEFIT_PERCENT.getName();
	}

	@Override
	public String getDefaultSortOrder() {
		return SortEnums.SortOrder.DESC.getName();
	}

	private String parseRestartFlags(List<String> restartFlags) {

		return restartFlags.stream()
				.anyMatch(obj -> obj.equalsIgnoreCase("Y")) ? "Y" : null;
	}

	/**
	 * Returns null when the category has no known mapping, when it hits the default branch, or
	 * when any exception is thrown during lookup or reading.
	 */
	private RelatedObjectDetails getRelatedObjectDetails(String category, String type, List<Object> row, int idx) {
		// If category is null choose builder from type
		if (category == null) {
			// With no category, the generic reader builds the details from the type and nine raw
			// attribute columns.
			return getAllRelatedObjectDetails(type, row, idx);
		}

		try {
			// An unrecognised category string, or any failure in the readers below, is caught
			// further down and gives null.
			AddmRecommendationCategory categoryEnum = AddmRecommendationCategory.fromInternalValue(category);
			switch (categoryEnum) {
			case SQL_STMTS:
				return getSqlRelatedObjectDetails(row, idx);
			case SCHEMA_OBJECTS:
				return getSchemaObjectRelatedObjectDetails(row, idx);
			case DATABASE_PARAMETERS:
				return getDbParameterRelatedObjectDetails(row, idx);
			default:
				// Logs the category and falls through to return null.
				s_log.error( "[ADDMS] Unexpected category: " + categoryEnum);
				break;
			}
		} catch (Exception e) {
			// do nothing and return null
		}
		return null;
	}
		
	/**
	 * All nine attribute columns, including the numeric ones, are read as strings starting at idx,
	 * and the SO object then derives the typed details from the type.
	 */
	private RelatedObjectDetails getAllRelatedObjectDetails(String type, List<Object> row, int idx) {
		String attr1 = getString(row, idx++);
		String attr2 = getString(row, idx++);
		String attr3 = getString(row, idx++);
		String attr4 = getString(row, idx++);
		String num_attr1 = getString(row, idx++);
		String num_attr2 = getString(row, idx++);
		String num_attr3 = getString(row, idx++);
		String num_attr4 = getString(row, idx++);
		String num_attr5 = getString(row, idx++);

		RelatedObjectDetailsSO relatedObjectSo = RelatedObjectDetailsSO.builder()
				.type(type)
				.attr1(attr1)
				.attr2(attr2)
				.attr3(attr3)
				.attr4(attr4)
				.num_attr1(num_attr1)
				.num_attr2(num_attr2)
				.num_attr3(num_attr3)
				.num_attr4(num_attr4)
				.num_attr5(num_attr5)
				.build();

		RelatedObjectDetails relatedObject = relatedObjectSo.getRelatedObjectDetails();
		return relatedObject;
	}

	/**
	 * Reads five columns from idx: SQL id, text, full text length, container DB id and container
	 * name.
	 */
	private RelatedObjectDetails getSqlRelatedObjectDetails(List<Object> row, int idx) {

		String sqlId = getString(row, idx++);
		String sqlText = getString(row, idx++);
		Integer sqlTextLength = getInteger(row, idx++);
		String containerDbId = getString(row, idx++);
		String containerName = getString(row, idx++);
		// Truncation is inferred by comparing the reported full length with the text received; for
		// example, 1000 characters of text with a length of 4500 gives true, while equal lengths
		// or a null in either value gives false.
		Boolean isSqlTextTruncated = (sqlText != null) && (sqlTextLength != null) ? sqlTextLength > sqlText.length() : false;

		if (isSqlTextTruncated) {
			// Ellipsis marks the shortened text for display, so the returned text is three
			// characters longer than the column value.
			sqlText = sqlText + "...";
		}

		return SqlTypeDetails.builder()
				.sqlId(sqlId)
				.sqlText(sqlText)
				.isSqlTextTruncated(isSqlTextTruncated)
				.containerDbId(containerDbId)
				.containerName(containerName)
				.build();
	}

	/**
	 * Reads six columns from idx, starting with a numeric object id and ending with container DB
	 * id and name.
	 */
	private RelatedObjectDetails getSchemaObjectRelatedObjectDetails(List<Object> row, int idx) {

		return SchemaObjectTypeDetails.builder()
				.objectId(getLong(row, idx++))
				.owner(getString(row, idx++))
				.objectName(getString(row, idx++))
				.subObjectName(getString(row, idx++))
				.containerDbId(getString(row, idx++))
				.containerName(getString(row, idx++))
				.build();
	}

	/**
	 * Only the parameter name at idx is read for this category.
	 */
	private RelatedObjectDetails getDbParameterRelatedObjectDetails(List<Object> row, int idx) {

		return DatabaseParameterTypeDetails.builder()
				.name(getString(row, idx++))
				.build();
	}
}
