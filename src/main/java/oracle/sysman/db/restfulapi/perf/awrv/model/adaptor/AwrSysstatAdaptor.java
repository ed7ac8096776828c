/*
 * Converts a paginated system-statistics query result into an AwrDbSysstatCollection.
 * convertQueryResult takes the first dataset, turns its rows into AwrDbSysstatSummary items
 * through getItems, which uses convertRow, and adds the query time, dataset name and version. The
 * sort-column enum passed to the parent and getDefaultSortColumn set which sort names apply, with
 * begin time as the default.
 */
package oracle.sysman.db.restfulapi.perf.awrv.model.adaptor;

import java.util.List;
import java.util.Map;

import oracle.sysman.db.restfulapi.common.querytemplate.GroupQueryManager;
import oracle.sysman.db.restfulapi.common.querytemplate.pojo.QueryStatusResult;
import oracle.sysman.db.restfulapi.common.querytemplate.pojo.TargetContext;
import oracle.sysman.db.restfulapi.perf.awrv.model.config.AwrViewerConfig;
import oracle.sysman.db.restfulapi.perf.awrv.model.pojo.AwrQueryType;
import oracle.sysman.db.restfulapi.perf.awrv.pojo.AwrDbSysstatCollection;
import oracle.sysman.db.restfulapi.perf.awrv.pojo.AwrDbSysstatSummary;
import oracle.sysman.db.restfulapi.perf.awrv.pojo.SortEnums;
import oracle.sysman.db.restfulapi.perf.common.exception.QueryException;
import oracle.sysman.db.restfulapi.perf.common.pojo.QueryDataset;

public class AwrSysstatAdaptor extends PaginatedAwrDataAdaptor<AwrDbSysstatCollection, AwrDbSysstatSummary> {

  public AwrSysstatAdaptor(GroupQueryManager templateManager, AwrViewerConfig awrViewerConfig,
                           AwrQueryType awrQueryType)
  {
      super(templateManager, awrViewerConfig, awrQueryType, SortEnums.AwrSysstatSortBy.class);
  }

  @Override
  public AwrDbSysstatSummary convertRow(List<Object> row)
  {
    // Columns are read by position in the order of the builder calls: 0 name, 1 category, 2 begin
    // time, 3 end time, 4 average value, 5 current value. Reordering these calls shifts every
    // later field onto the wrong column.
    int idx = 0;
    return AwrDbSysstatSummary.builder()
                              .name(getString(row, idx++))
                              .category(getString(row, idx++))
                              .timeBegin(getDate(row, idx++))
                              .timeEnd(getDate(row, idx++))
                              .avgValue(getDouble(row, idx++))
                              .currentValue(getDouble(row, idx++))
                              .build();
  }

    @Override
    public AwrDbSysstatCollection convertQueryResult(TargetContext targetContext, QueryStatusResult queryStatusResult,
                                                     Map<String, Object> paraMap) throws QueryException
    {
        // The dataset's rows supply the items, and its metadata supplies the timing, name and
        // version of the collection.
        QueryDataset dataset = getFirstDataset(targetContext, queryStatusResult);
        List<AwrDbSysstatSummary> items = getItems(dataset);

        return AwrDbSysstatCollection.builder()
                                     .items(items)
                                     .dbQueryTimeInSecs(getQueryDbTime(dataset))
                                     .name(getDatasetName(dataset))
                                     .version(dataset.getVersion())
                                     .build();
    }

  @Override
  public String getDefaultSortColumn()
  {
    return SortEnums.AwrSysstatSortBy.TIME_BEGIN.name();
  }
}
