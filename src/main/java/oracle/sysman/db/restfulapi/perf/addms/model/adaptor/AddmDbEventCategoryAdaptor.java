/*
 * Hooks the ADDM event category listing into the paginated ADDM adaptor base by passing the
 * template manager and query type up, with null as the third argument. Both conversion hooks are
 * overridden to log a warning and return null, so this class never turns a database row or query
 * result into a summary or collection itself.
 */
package oracle.sysman.db.restfulapi.perf.addms.model.adaptor;

import java.util.List;

import oracle.sysman.db.restfulapi.common.querytemplate.GroupQueryManager;
import oracle.sysman.db.restfulapi.common.querytemplate.pojo.QueryStatusResult;
import oracle.sysman.db.restfulapi.common.querytemplate.pojo.TargetContext;
import oracle.sysman.db.restfulapi.perf.addms.model.pojo.AddmQueryType;
import oracle.sysman.db.restfulapi.perf.addms.pojo.AddmDbEventCategoryCollection;
import oracle.sysman.db.restfulapi.perf.addms.pojo.AddmDbEventCategorySummary;
import oracle.sysman.db.restfulapi.perf.common.exception.QueryException;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * The event categories come from the AddmEventCategory enum, not from a query: this adaptor
 * only pages them, as AddmDbFindingCategoryAdaptor does the finding categories.
 */
public class AddmDbEventCategoryAdaptor
        extends PaginatedAddmDataAdaptor<AddmDbEventCategoryCollection, AddmDbEventCategorySummary>
{
    /**
     * One logger shared by all instances, used only by the warnings in the two conversion hooks
     * below.
     */
    private final static LoggerWrapper s_log = LoggerWrapper.getInstance(AddmDbEventCategoryAdaptor.class);

    public AddmDbEventCategoryAdaptor(GroupQueryManager templateManager, AddmQueryType addmQueryType)
    {
        super(templateManager, addmQueryType, null);
    }

    @Override
    public AddmDbEventCategorySummary convertRow(List<Object> row)
    {
        // Returns null after the warning, so a caller that does reach this hook gets no summary.
        s_log.warn("[ADDMS] Should never get here");
        return null;
    }

    @Override
    public AddmDbEventCategoryCollection convertQueryResult(TargetContext targetContext,
                                                            QueryStatusResult queryStatusResult) throws QueryException
    {
        // Likewise returns null instead of a collection, and throws no QueryException.
        s_log.warn("[ADDMS] Should never get here");
        return null;
    }
}
