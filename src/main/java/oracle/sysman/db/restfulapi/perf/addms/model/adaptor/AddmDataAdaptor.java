package oracle.sysman.db.restfulapi.perf.addms.model.adaptor;

import java.util.List;
import java.util.Map;

import oracle.sysman.db.restfulapi.common.querytemplate.pojo.QueryStatusResult;
import oracle.sysman.db.restfulapi.common.querytemplate.pojo.SubmitQueryCtx;
import oracle.sysman.db.restfulapi.common.querytemplate.pojo.TargetContext;
import oracle.sysman.db.restfulapi.perf.addms.model.pojo.AddmQueryType;
import oracle.sysman.db.restfulapi.perf.common.exception.QueryException;
import oracle.sysman.db.restfulapi.perf.common.pojo.QueryDataset;

/**
 * D is the response entity built from a whole query result, and R is the model entity built from a
 * single dataset row.
 */
public interface AddmDataAdaptor<D,R>
{
    // Create the query context for the given query parameters
    public SubmitQueryCtx createQueryContext(TargetContext targetContext, Map<String, Object> queryParamMap) throws QueryException;

    // Convert the generic query parameter map to a custom typed query parameter map
    public Map<String,Object> convertedMap(TargetContext targetContext, Map<String, Object> queryParamMap) throws QueryException;

    // Transform the query status result into the corresponding response entity
    public D convertQueryResult(TargetContext targetContext, QueryStatusResult queryStatusResult) throws QueryException;

    // Convert the caller-specified parameters to a generic query parameter map
    public Map<String, Object> createQueryParamMap(String addmDbId,
                                                   Integer instanceNumber,
                                                   Integer firstSnapshotId,
                                                   Integer lastSnapshotId,
                                                   String beginTime,
                                                   String endTime,
                                                   String page,
                                                   Integer limit,
                                                   String sortBy,
                                                   String sortOrder) throws QueryException;

    // Convert a dataset row of generic java objects to an addm
    // UI info model entity
    public R convertRow(List<Object> row);

    // Convert the data set extracted from the query status result to a
    // list of addm UI info model entities
    public List<R> getItems(QueryDataset dataset);

    // Utility functions
    public String getSortByColumnName(String columnName);

    /**
     * Returns the query type this adaptor was built for, which is also its cache key in the
     * manager.
     */
    public AddmQueryType getAddmQueryType();

    /**
     * These defaults are what an implementation can fall back on when the caller leaves sort
     * column, sort order or limit unset.
     */
    public String getDefaultSortColumn();
    public String getDefaultSortOrder();
    public Integer getDefaultLimit();
}
