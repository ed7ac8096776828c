/*
 * Registers the ADDM database time aggregation type in the paginated adaptor hierarchy, but
 * neither of its conversion methods produces data. Each one logs a warning and returns null. No
 * sort enum is given, so the base sort map stays empty.
 */
package oracle.sysman.db.restfulapi.perf.addms.model.adaptor;

import java.util.List;

import oracle.sysman.db.restfulapi.common.querytemplate.GroupQueryManager;
import oracle.sysman.db.restfulapi.common.querytemplate.pojo.QueryStatusResult;
import oracle.sysman.db.restfulapi.common.querytemplate.pojo.TargetContext;
import oracle.sysman.db.restfulapi.perf.addms.model.pojo.AddmQueryType;
import oracle.sysman.db.restfulapi.perf.addms.pojo.AddmDbTimeAggregationTypeCollection;
import oracle.sysman.db.restfulapi.perf.addms.pojo.AddmDbTimeAggregationTypeSummary;
import oracle.sysman.db.restfulapi.perf.common.exception.QueryException;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class AddmDbTimeAggregationTypeAdaptor extends PaginatedAddmDataAdaptor<AddmDbTimeAggregationTypeCollection, AddmDbTimeAggregationTypeSummary> {

  private static final LoggerWrapper s_log = LoggerWrapper.getInstance(AddmDbTimeAggregationTypeAdaptor.class);

  public AddmDbTimeAggregationTypeAdaptor(GroupQueryManager templateManager, AddmQueryType addmQueryType) {
    // A null sort enum class leaves sortByMap empty, so any sort code is logged as unexpected and
    // replaced by the base default column, which is null.
    super(templateManager, addmQueryType, null);
  }

  @Override
  public AddmDbTimeAggregationTypeSummary convertRow(List<Object> row) {
    // If this is ever reached through getItems, the returned null would be added to the item list.
    s_log.warn("[ADDMS] Should never get here");
    return null;
  }

  @Override
  public AddmDbTimeAggregationTypeCollection convertQueryResult(TargetContext targetContext, QueryStatusResult queryStatusResult)
    throws QueryException {
    // Returns no collection; callers receive null.
    s_log.warn("[ADDMS] Should never get here");
    return null;
  }

}
