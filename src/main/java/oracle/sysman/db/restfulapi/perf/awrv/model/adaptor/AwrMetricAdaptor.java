/*
 * Paginated adaptor that maps AWR metric rows into AwrDbMetricSummary items and wraps them in an
 * AwrDbMetricCollection. It uses the first dataset of a result to get the items, query time, name
 * and version. Sorting follows the AwrMetricSortBy enum and defaults to timestamp.
 */
package oracle.sysman.db.restfulapi.perf.awrv.model.adaptor;

import java.util.List;
import java.util.Map;

import oracle.sysman.db.restfulapi.common.querytemplate.GroupQueryManager;
import oracle.sysman.db.restfulapi.common.querytemplate.pojo.QueryStatusResult;
import oracle.sysman.db.restfulapi.common.querytemplate.pojo.TargetContext;
import oracle.sysman.db.restfulapi.perf.awrv.model.config.AwrViewerConfig;
import oracle.sysman.db.restfulapi.perf.awrv.model.pojo.AwrQueryType;
import oracle.sysman.db.restfulapi.perf.awrv.pojo.AwrDbMetricCollection;
import oracle.sysman.db.restfulapi.perf.awrv.pojo.AwrDbMetricSummary;
import oracle.sysman.db.restfulapi.perf.awrv.pojo.SortEnums;
import oracle.sysman.db.restfulapi.perf.common.exception.QueryException;
import oracle.sysman.db.restfulapi.perf.common.pojo.QueryDataset;

public class AwrMetricAdaptor extends PaginatedAwrDataAdaptor<AwrDbMetricCollection, AwrDbMetricSummary> {
    public AwrMetricAdaptor(GroupQueryManager templateManager, AwrViewerConfig awrViewerConfig, AwrQueryType awrQueryType) {
        // Passes the AwrMetricSortBy enum class up so the paginated base class knows which sort
        // columns are allowed for metrics.
        super(templateManager, awrViewerConfig, awrQueryType, SortEnums.AwrMetricSortBy.class);
    }

    @Override
    public AwrDbMetricSummary convertRow(List<Object> row) {
        // Columns are read in a fixed order because idx++ returns the value before incrementing:
        // name from 0, timestamp from 1, then average, minimum and maximum from 2, 3 and 4. The
        // query must return them in exactly that order.
        int idx = 0;
        return AwrDbMetricSummary.builder()
            .name(getString(row, idx++))
            .timestamp(getDate(row, idx++))
            .avgValue(getDouble(row, idx++))
            .minValue(getDouble(row, idx++))
            .maxValue(getDouble(row, idx++))
            .build();
    }

    @Override
    public AwrDbMetricCollection convertQueryResult(TargetContext ctx, QueryStatusResult queryResult,
            Map<String, Object> queryParaMap) throws QueryException {
        //use first dataset
        QueryDataset dataset = getFirstDataset(ctx, queryResult);
        // getItems presumably runs convertRow on each row of the dataset, so a change in column
        // order affects every item.
        List<AwrDbMetricSummary> items = getItems(dataset);
        AwrDbMetricCollection awrDbMetricCollection = AwrDbMetricCollection.builder()
            .items(items)
            .dbQueryTimeInSecs(getQueryDbTime(dataset))
            .name(getDatasetName(dataset))
            .version(getDataVersion(dataset))
            .build();

        return awrDbMetricCollection;
    }
    
    @Override
    public String getDefaultSortColumn() {
      return SortEnums.AwrMetricSortBy.TIMESTAMP.name();
    }
}
