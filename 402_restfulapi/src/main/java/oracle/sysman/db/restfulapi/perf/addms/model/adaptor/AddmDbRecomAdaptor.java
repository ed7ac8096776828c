/*
 * Turns rows of an ADDM database recommendation query into recommendation aggregation objects,
 * then wraps them in a paged collection with the query time, dataset name and version. convertRow
 * reads nine fixed columns by position. It then lets the category value choose which trailing
 * columns describe the related SQL statement, schema object or database parameter.
 * convertQueryResult takes the first dataset and collects its items through the base class's
 * getItems. When no sort is requested, results are ordered by maximum benefit percent, descending.
 */
package oracle.sysman.db.restfulapi.perf.addms.model.adaptor;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.restfulapi.common.querytemplate.GroupQueryManager;
import oracle.sysman.db.restfulapi.common.querytemplate.pojo.QueryStatusResult;
import oracle.sysman.db.restfulapi.common.querytemplate.pojo.TargetContext;
import oracle.sysman.db.restfulapi.perf.addms.model.pojo.AddmQueryType;
import oracle.sysman.db.restfulapi.perf.addms.model.pojo.AddmRecommendationCategory;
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

public class AddmDbRecomAdaptor extends PaginatedAddmDataAdaptor<AddmDbRecommendationAggregationCollection, AddmDbRecommendationAggregation> 
{

    private static final LoggerWrapper s_log = LoggerWrapper
            .getInstance(AddmDbRecomAdaptor.class);

	
	public AddmDbRecomAdaptor(GroupQueryManager templateManager, AddmQueryType addmQueryType) 
	{
		super(templateManager, addmQueryType, SortEnums.AddmDbRecommendationSortBy.class);
	}

	@Override
	public AddmDbRecommendationAggregation convertRow(List<Object> row) 
	{
		// Columns are read strictly by position, so idx must advance once per fixed column in the
		// query's select order. After the nine fixed reads it stands at 9, where the
		// category-specific columns begin.
		int idx = 0;
		
		String category = getString(row, idx++);
		
		String message = getString(row, idx++);
		
		String rationale = getString(row, idx++);
		
		Double maxBenefitPercent = getDouble(row, idx++);
		
		Double maxBenefitMaxPercent = getDouble(row, idx++);
		
		Double maxBenefitAvgActiveSessions = getDouble(row, idx++);
		
		Long frequencyCount = getLong(row, idx++);
	
		String implementAction = getString(row, idx++);
		
		String requiresDbRestart = getString(row, idx++);
		// wrap the single implement action in a list as expected by the response object
		final List<String> implementActions = new ArrayList<String>() {{
			// The anonymous ArrayList subclass holds exactly one element, and that element is null
			// when the row has no implement action.
			add(implementAction);
		}};
				
		// get the related object details
		RelatedObjectDetails relatedObject = getRelatedObjectDetails(category, row, idx);
		
		// The category column is not copied onto the result; it only steers the related-object
		// lookup.
		AddmDbRecommendationAggregation dbRecommendationAggregation = 
			AddmDbRecommendationAggregation.builder()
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
		
		return dbRecommendationAggregation;
	}

	@Override
	public AddmDbRecommendationAggregationCollection convertQueryResult(TargetContext targetContext, QueryStatusResult queryStatusResult) throws QueryException 
	{
		// Only the first dataset of the query result is converted.
		QueryDataset dataset = getFirstDataset(targetContext, queryStatusResult);
		
		List<AddmDbRecommendationAggregation> items = getItems(dataset);
		
		AddmDbRecommendationAggregationCollection dbRecommendationAggregationCollection = 
			AddmDbRecommendationAggregationCollection.builder()
				.items(items)
				// meta data
				.dbQueryTimeInSecs(getQueryDbTime(dataset))
				.name(getDatasetName(dataset))
				.version(getDataVersion(dataset))				
				.build();
		
		return dbRecommendationAggregationCollection;
	}

	@Override
	public String getDefaultSortColumn() 
	{
		// Without an explicit sort, the recommendations with the largest maximum benefit percent
		// come first, because the default order below is descending.
		return SortEnums.AddmDbRecommendationSortBy.MAX_BENEFIT_PERCENT.getName();
	}

	@Override
	public String getDefaultSortOrder() 
	{
		return SortEnums.SortOrder.DESC.getName();
	}

	private String parseRestartFlags(List<String> restartFlags) 
	{
		// Returns "Y" when any flag equals "Y" ignoring case, e.g. [n, y] gives "Y". Otherwise,
		// including for an empty list, it returns null rather than "N".
		boolean hasYes = restartFlags.stream()
				.anyMatch(obj -> obj.equalsIgnoreCase("Y"));

		return (hasYes ? "Y" : null);
	}

	private RelatedObjectDetails getRelatedObjectDetails(String category, List<Object> row, int idx) 
	{
		try 
		{
			// Any exception while resolving the category or reading columns is swallowed and
			// yields null. That includes the NullPointerException a null enum raises in the
			// switch. An unmatched category also yields null after it is logged.
			AddmRecommendationCategory categoryEnum = AddmRecommendationCategory.fromInternalValue(category);
			
			switch(categoryEnum) 
			{
				// idx is passed by value, so each helper starts reading at column 9 and never
				// moves the caller's index.
				case SQL_STMTS: return getSqlRelatedObjectDetails(row, idx);
				case SCHEMA_OBJECTS: return getSchemaObjectRelatedObjectDetails(row, idx);
				case DATABASE_PARAMETERS: return getDbParameterRelatedObjectDetails(row, idx);					
				default: s_log.error("[ADDMS] Unexpected category: " + categoryEnum);
			}
		}
		catch(Exception e) {}
		return null;
	}

	private RelatedObjectDetails getSqlRelatedObjectDetails(List<Object> row, int idx) 
	{
		String sqlId = getString(row, idx++);
		String sqlText = getString(row, idx++);
		Integer sqlTextLength = getInteger(row, idx++);
		String containerDbId = getString(row, idx++);
		String containerName = getString(row, idx++);
		
		// Text counts as truncated only when both values are present and the reported length
		// exceeds the fetched text. For example, 4000 fetched characters with a length of 9500
		// gives true and an appended ellipsis. If either value is null, the flag is false.
		Boolean isSqlTextTruncated = (sqlText != null && sqlTextLength != null ?
				sqlTextLength > sqlText.length() :
				false
		);
		
		if(isSqlTextTruncated) 
		{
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
	 * Reads six columns after the fixed ones, in the order object id, owner, object name,
	 * sub-object name, container id, container name.
	 */
	private RelatedObjectDetails getSchemaObjectRelatedObjectDetails(List<Object> row, int idx) 
	{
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
	 * A database parameter recommendation carries a single column, the parameter name.
	 */
	private RelatedObjectDetails getDbParameterRelatedObjectDetails(List<Object> row, int idx) 
	{
		return DatabaseParameterTypeDetails.builder()
					.name(getString(row, idx++))					
				.build();
	}
}
