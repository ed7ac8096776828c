/*
 * Declares a paginated adaptor for recommendation-category results that has no sort enum. Its
 * conversion methods map nothing: each one logs a warning and returns null.
 */
package oracle.sysman.db.restfulapi.perf.addms.model.adaptor;

import java.util.List;

import oracle.sysman.db.restfulapi.common.querytemplate.GroupQueryManager;
import oracle.sysman.db.restfulapi.common.querytemplate.pojo.QueryStatusResult;
import oracle.sysman.db.restfulapi.common.querytemplate.pojo.TargetContext;
import oracle.sysman.db.restfulapi.perf.addms.model.pojo.AddmQueryType;
import oracle.sysman.db.restfulapi.perf.addms.pojo.AddmDbRecommendationCategoryCollection;
import oracle.sysman.db.restfulapi.perf.addms.pojo.AddmDbRecommendationCategorySummary;
import oracle.sysman.db.restfulapi.perf.common.exception.QueryException;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class AddmDbRecomCategoryAdaptor extends PaginatedAddmDataAdaptor<AddmDbRecommendationCategoryCollection, AddmDbRecommendationCategorySummary> 
{

    private static final LoggerWrapper s_log = LoggerWrapper.getInstance(AddmDbRecomCategoryAdaptor.class);

    public AddmDbRecomCategoryAdaptor(GroupQueryManager templateManager, AddmQueryType addmQueryType) 
	{
		// Passes null where the other recommendation adaptors pass a sort-by enum class.
		super(templateManager, addmQueryType, null);
	}
	
	@Override
	public AddmDbRecommendationCategorySummary convertRow(List<Object> row) 
	{
		// shouldn't get here
		s_log.warn("[ADDMS] Should never get here");
		return null;
	}
	
	@Override
	public AddmDbRecommendationCategoryCollection convertQueryResult(TargetContext targetContext,
			QueryStatusResult queryStatusResult) throws QueryException 
	{
		// shouldn't get here
		s_log.warn("[ADDMS] Should never get here");
		// Callers get null here, not an empty collection, so they must handle a missing result.
		return null;
	}
	
}
