/*
 * Turns AWR snapshot list queries into paged API results. convertRow maps one row to a snapshot
 * summary, and convertQueryResult wraps the items from the first dataset with that dataset's query
 * time, name and version. The defaults sort by TIME_BEGIN with a limit of 10. No query parameters
 * are added beyond those built by the base adaptor.
 */
package oracle.sysman.db.restfulapi.perf.awrv.model.adaptor;

import java.util.List;
import java.util.Map;

import oracle.sysman.db.restfulapi.common.querytemplate.GroupQueryManager;
import oracle.sysman.db.restfulapi.common.querytemplate.pojo.QueryStatusResult;
import oracle.sysman.db.restfulapi.common.querytemplate.pojo.TargetContext;
import oracle.sysman.db.restfulapi.perf.awrv.model.config.AwrViewerConfig;
import oracle.sysman.db.restfulapi.perf.awrv.model.pojo.AwrQueryType;
import oracle.sysman.db.restfulapi.perf.awrv.pojo.AwrDbSnapshotCollection;
import oracle.sysman.db.restfulapi.perf.awrv.pojo.AwrDbSnapshotSummary;
import oracle.sysman.db.restfulapi.perf.awrv.pojo.SortEnums;
import oracle.sysman.db.restfulapi.perf.common.exception.QueryException;
import oracle.sysman.db.restfulapi.perf.common.pojo.QueryDataset;

public class AwrSnapshotAdaptor
        extends PaginatedAwrDataAdaptor<AwrDbSnapshotCollection, AwrDbSnapshotSummary> {

    public AwrSnapshotAdaptor(GroupQueryManager templateManager, AwrViewerConfig awrViewerConfig,
            AwrQueryType awrQueryType) {
        super(templateManager, awrViewerConfig, awrQueryType, SortEnums.AwrSnapshotSortBy.class);
    }

    @Override
    public AwrDbSnapshotSummary convertRow(List<Object> row) {
        // The running index is bumped after each read, and Java evaluates the chained builder
        // arguments left to right. Fields therefore take columns 0 to 6 in the order written: id,
        // instance, startup time, snapshot id, error count, begin time and end time. Inserting a
        // field shifts every later column.
        int idx = 0;
        return AwrDbSnapshotSummary.builder().awrDbId(getString(row, idx++))
                .instanceNumber(getInteger(row, idx++)).timeDbStartup(getDate(row, idx++))
                .snapshotId(getInteger(row, idx++)).errorCount(getLong(row, idx++))
                .timeBegin(getDate(row, idx++)).timeEnd(getDate(row, idx++)).build();
    }

    @Override
    public AwrDbSnapshotCollection convertQueryResult(TargetContext targetContext,
            QueryStatusResult queryStatusResult, Map<String, Object> paraMap) throws QueryException {
        QueryDataset dataset = getFirstDataset(targetContext, queryStatusResult);
        List<AwrDbSnapshotSummary> items = getItems(dataset);

        return AwrDbSnapshotCollection.builder().items(items)
                .dbQueryTimeInSecs(getQueryDbTime(dataset)).name(getDatasetName(dataset))
                .version(getDataVersion(dataset)).build();
    }

    @Override
    public String getDefaultSortColumn() {
        return SortEnums.AwrSnapshotSortBy.TIME_BEGIN.name();
    }

    @Override
    public Integer getDefaultLimit() {
        // Parses the literal on every call, giving 10.
        return Integer.parseInt("10");
    }

}
