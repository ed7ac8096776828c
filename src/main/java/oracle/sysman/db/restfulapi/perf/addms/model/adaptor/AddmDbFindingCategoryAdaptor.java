/*
 * The manager builds this adaptor for the finding categories query type, but its row and result
 * conversions only log a warning and return null. Any caller that goes through them gets null
 * rather than data. It also passes no sort-by enum to the base class.
 */
package oracle.sysman.db.restfulapi.perf.addms.model.adaptor;

import java.util.List;

import oracle.sysman.db.restfulapi.common.querytemplate.GroupQueryManager;
import oracle.sysman.db.restfulapi.common.querytemplate.pojo.QueryStatusResult;
import oracle.sysman.db.restfulapi.common.querytemplate.pojo.TargetContext;
import oracle.sysman.db.restfulapi.perf.addms.model.pojo.AddmQueryType;
import oracle.sysman.db.restfulapi.perf.addms.pojo.AddmDbFindingCategoryCollection;
import oracle.sysman.db.restfulapi.perf.addms.pojo.AddmDbFindingCategorySummary;
import oracle.sysman.db.restfulapi.perf.common.exception.QueryException;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class AddmDbFindingCategoryAdaptor
        extends PaginatedAddmDataAdaptor<AddmDbFindingCategoryCollection, AddmDbFindingCategorySummary>
{
    private final static LoggerWrapper s_log = LoggerWrapper.getInstance(AddmDbFindingCategoryAdaptor.class);

    public AddmDbFindingCategoryAdaptor(GroupQueryManager templateManager, AddmQueryType addmQueryType)
    {
        // The sort-by class is null here, while the other adaptors shown pass their SortEnums
        // type.
        super(templateManager, addmQueryType, null);
    }

    @Override
    public AddmDbFindingCategorySummary convertRow(List<Object> row)
    {
        // No column is read; the row is ignored and null is returned.
        s_log.warn("[ADDMS] Should never get here");

        return null;
    }

    @Override
    public AddmDbFindingCategoryCollection convertQueryResult(TargetContext targetContext,
                                                              QueryStatusResult queryStatusResult) throws QueryException
    {
        s_log.warn("[ADDMS] Should never get here");

        return null;
    }
}
