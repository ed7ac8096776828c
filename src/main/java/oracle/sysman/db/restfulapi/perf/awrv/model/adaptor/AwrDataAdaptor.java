package oracle.sysman.db.restfulapi.perf.awrv.model.adaptor;

import java.util.List;
import java.util.Map;

import oracle.sysman.db.restfulapi.common.querytemplate.pojo.QueryStatusResult;
import oracle.sysman.db.restfulapi.common.querytemplate.pojo.SubmitQueryCtx;
import oracle.sysman.db.restfulapi.common.querytemplate.pojo.TargetContext;
import oracle.sysman.db.restfulapi.perf.awrv.model.pojo.AwrQueryType;
import oracle.sysman.db.restfulapi.perf.common.exception.QueryException;
import oracle.sysman.db.restfulapi.perf.common.pojo.QueryDataset;

/**
 * D is the converted result for a whole query, R the type of one result row.
 */
public interface AwrDataAdaptor<D,R> {

    /**
     * Create Data SubmitQueryCtx from AWR query parameter map
     * @param ctx
     * @param queryParaMap
     * @return
     * @throws QueryException
     */
    SubmitQueryCtx createQueryContext(TargetContext ctx, Map<String, Object> queryParaMap) throws QueryException;
    
    /**
     * Convert query parameter map to query parameter for AwrQueryServiceImpl
     * @param ctx
     * @param queryParaMap
     * @return
     * @throws QueryException
     */
    Map<String, Object> convertedMap(TargetContext ctx, Map<String, Object> queryParaMap) throws QueryException;
    
    /**
     * Converts query result to adaptor's entity 
     * @param ctx
     * @param queryResult
     * @param queryParaMap
     * @return
     * @throws QueryException
     */
    D convertQueryResult(TargetContext ctx, QueryStatusResult queryResult, Map<String, Object> queryParaMap) throws QueryException;
    
    /**
     * Generate query parameters for AWR views 
     * @return
     * @throws QueryException
     */
    Map<String, Object> createQueryParaMap(String dbId, String instNums, Integer beginSnapId, Integer endSnapId, String beginTime, String endTime, String viewFilter, Integer conId, String ID, String param1) throws QueryException;
    
    /**
     * Convert query results row to R type object
     * @param row
     * @return
     */
    R convertRow(List<Object> row);
    
    /**
     * Get query result items
     * @param queryDataset
     * @return
     */
    List<R> getItems(QueryDataset queryDataset);
    
    /**
     * Get query result's sort by property defined by AwrQueryParam enum column name
     * @param colName
     * @return
     */
    String getSortByColumnName(String colName);
    
    /**
     * Query type this adaptor was created for.
     */
    AwrQueryType getAwrQueryType();
    
    /**
     * Null when the adaptor defines no default ordering.
     */
    String getDefaultSortColumn();
    
    Integer getDefaultLimit();
    
}
