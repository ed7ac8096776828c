/*
 * Generic fallback adaptor that passes query results through with no type-specific mapping. The
 * whole result is handed to the inherited parseResult, and rows remain raw lists of column values.
 */
package oracle.sysman.db.restfulapi.perf.awrv.model.adaptor;

import java.util.List;
import java.util.Map;

import oracle.sysman.db.restfulapi.common.querytemplate.GroupQueryManager;
import oracle.sysman.db.restfulapi.common.querytemplate.pojo.QueryStatusResult;
import oracle.sysman.db.restfulapi.common.querytemplate.pojo.TargetContext;
import oracle.sysman.db.restfulapi.perf.awrv.model.config.AwrViewerConfig;
import oracle.sysman.db.restfulapi.perf.awrv.model.pojo.AwrQueryType;
import oracle.sysman.db.restfulapi.perf.common.exception.QueryException;
import oracle.sysman.db.restfulapi.perf.common.pojo.QueryDbResult;

public class AwrDatasetAdaptor extends BaseAwrDataAdaptor<QueryDbResult, List<Object>> {
  public AwrDatasetAdaptor(GroupQueryManager templateManager, AwrViewerConfig awrViewerConfig, AwrQueryType awrQueryType) {
    super(templateManager, awrViewerConfig, awrQueryType);
  }

  @Override
  public QueryDbResult convertQueryResult(TargetContext ctx, QueryStatusResult queryResult, Map<String, Object> queryParaMap) throws QueryException{
    // Delegates to the base class, so queryParaMap is not used here.
    QueryDbResult awrQueryResult = parseResult(ctx, queryResult);
    return awrQueryResult;
  }

  @Override
  public List<Object> convertRow(List<Object> row) {
    return row;
  }
    
  @Override
  public String getDefaultSortColumn() {
    return null;
  }
}
