/*
 * Turns rows of an ADDM recommendation time-series query into per-analysis summaries. Each summary
 * carries the analysis task, its time window, database time and average active sessions, the
 * recommendation's maximum benefit, and a related object chosen by category. convertQueryResult
 * reads the first dataset, gathers its items through the base class's getItems, and adds the query
 * time, dataset name and version. When no sort is requested, the newest timestamps come first.
 */
package oracle.sysman.db.restfulapi.perf.addms.model.adaptor;

import java.util.Date;
import java.util.List;

import oracle.sysman.db.restfulapi.common.querytemplate.GroupQueryManager;
import oracle.sysman.db.restfulapi.common.querytemplate.pojo.QueryStatusResult;
import oracle.sysman.db.restfulapi.common.querytemplate.pojo.TargetContext;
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

public class AddmDbRecomTimeSeriesAdaptor extends PaginatedAddmDataAdaptor<AddmDbRecommendationTimeSeriesCollection, AddmDbRecommendationTimeSeriesSummary> 
{

    private static final LoggerWrapper s_log = LoggerWrapper
            .getInstance(AddmDbRecomTimeSeriesAdaptor.class);

	public AddmDbRecomTimeSeriesAdaptor(GroupQueryManager templateManager, AddmQueryType addmQueryType) 
	{
		super(templateManager, addmQueryType, SortEnums.AddmDbRecommendationTimeSeriesSortBy.class);
	}

	@Override
	public AddmDbRecommendationTimeSeriesSummary convertRow(List<Object> row) 
	{
		// Eleven fixed columns are read by position, with timestamp first and category second. idx
		// reaches 11 before the category-specific columns, so adding or reordering a select column
		// means shifting these reads.
		int idx = 0;
		
		Date timestamp = getDate(row, idx++);
		
		String category = getString(row, idx++);
		
		Integer taskId = getInteger(row, idx++);
		
		String taskName = getString(row, idx++);
		
		Date timeAnalysisStarted = getDate(row, idx++);
		
		Date timeAnalysisEnded = getDate(row, idx++);
		
		Double analysisDbTimeInSecs = getDouble(row, idx++);
		
		Double analysisAvgActiveSessions = getDouble(row, idx++);
		
		Double maxBenefitPercent = getDouble(row, idx++);
		
		Double maxBenefitDbTimeInSecs = getDouble(row, idx++);
		
		Double maxBenefitAvgActiveSessions = getDouble(row, idx++);
		
		// The category column is used only here, to choose which trailing columns form the related
		// object; it is not copied onto the summary.
		RelatedObjectDetails relatedObject = getRelatedObjectDetails(category, row, idx);
			
		
		AddmDbRecommendationTimeSeriesSummary dbRecommendationTimeSeriesSummary = 
			AddmDbRecommendationTimeSeriesSummary.builder()
				.timestamp(timestamp)
				.taskId(taskId)
				.taskName(taskName)
				.timeAnalysisStarted(timeAnalysisStarted)
				.timeAnalysisEnded(timeAnalysisEnded)
				.analysisDbTimeInSecs(analysisDbTimeInSecs)
				.analysisAvgActiveSessions(analysisAvgActiveSessions)				
				.relatedObject(relatedObject)
				.maxBenefitPercent(maxBenefitPercent)
				.maxBenefitDbTimeInSecs(maxBenefitDbTimeInSecs)
				.maxBenefitAvgActiveSessions(maxBenefitAvgActiveSessions)
				.build();
		
		return dbRecommendationTimeSeriesSummary;
	}

	@Override
	public AddmDbRecommendationTimeSeriesCollection convertQueryResult(TargetContext targetContext, QueryStatusResult queryStatusResult) throws QueryException 
	{	
		// Only the first dataset of the query result is converted.
		QueryDataset dataset = getFirstDataset(targetContext, queryStatusResult);
		
		List<AddmDbRecommendationTimeSeriesSummary> items = getItems(dataset);
		
		AddmDbRecommendationTimeSeriesCollection dbRecommendationTimeSeriesCollection = 
			AddmDbRecommendationTimeSeriesCollection.builder()
				.items(items)
				// meta data
				.dbQueryTimeInSecs(getQueryDbTime(dataset))
				.name(getDatasetName(dataset))
				.version(getDataVersion(dataset))				
				.build();
		
		return dbRecommendationTimeSeriesCollection;
	}
	
	@Override
	public String getDefaultSortColumn() 
	{
		// With no requested sort, the newest data points come first, since the default order below
		// is descending.
		return SortEnums.AddmDbRecommendationTimeSeriesSortBy.TIMESTAMP.getName();
	}

	@Override
	public String getDefaultSortOrder() 
	{
		return SortEnums.SortOrder.DESC.getName();
	}

	private RelatedObjectDetails getRelatedObjectDetails(String category, List<Object> row, int idx) 
	{
		try 
		{
			// An unknown category, a null category reaching the switch, or a failure while reading
			// columns all end in a null related object. The default branch logs and falls through,
			// and the catch discards any exception.
			AddmRecommendationCategory categoryEnum = AddmRecommendationCategory.fromInternalValue(category);
			
			switch(categoryEnum) 
			{
				// Each helper gets its own copy of idx, so it starts at column 11 whichever branch
				// is taken.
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
		// Unlike the aggregation view, this SQL branch reads only three columns: SQL id, container
		// id and container name, with no SQL text or truncation flag.
		return SqlTypeDetails.builder()
				.sqlId(getString(row, idx++))				
				.containerDbId(getString(row, idx++))
				.containerName(getString(row, idx++))				
				.build();
		
	}
	
	private RelatedObjectDetails getSchemaObjectRelatedObjectDetails(List<Object> row, int idx) 
	{
		// Reads six columns in the order object id, owner, object name, sub-object name, container
		// id, container name.
		return SchemaObjectTypeDetails.builder()
					.objectId(getLong(row, idx++))
					.owner(getString(row, idx++))
					.objectName(getString(row, idx++))
					.subObjectName(getString(row, idx++))
					.containerDbId(getString(row, idx++))
					.containerName(getString(row, idx++))
				.build();
	}
	
	private RelatedObjectDetails getDbParameterRelatedObjectDetails(List<Object> row, int idx) 
	{
		// Reads only the parameter name column.
		return DatabaseParameterTypeDetails.builder()
					.name(getString(row, idx++))					
				.build();
	}

}
