/*
 * Turns AWR snapshot range queries into paged API results. convertRow maps one row to a range
 * summary holding container, version, database name, instance list, time zone, snapshot bounds,
 * count and interval. convertQueryResult wraps the items from the first dataset with that
 * dataset's query time, name and version. The defaults sort by END_INTERVAL_TIME with a limit of
 * 10.
 */
package oracle.sysman.db.restfulapi.perf.awrv.model.adaptor;

import java.util.List;
import java.util.Map;

import oracle.sysman.db.restfulapi.common.querytemplate.GroupQueryManager;
import oracle.sysman.db.restfulapi.common.querytemplate.pojo.QueryStatusResult;
import oracle.sysman.db.restfulapi.common.querytemplate.pojo.TargetContext;
import oracle.sysman.db.restfulapi.perf.awrv.model.config.AwrViewerConfig;
import oracle.sysman.db.restfulapi.perf.awrv.model.pojo.AwrQueryType;
import oracle.sysman.db.restfulapi.perf.awrv.pojo.AwrDbSnapshotRangeCollection;
import oracle.sysman.db.restfulapi.perf.awrv.pojo.AwrDbSnapshotRangeSummary;
import oracle.sysman.db.restfulapi.perf.awrv.pojo.SortEnums;
import oracle.sysman.db.restfulapi.perf.common.exception.QueryException;
import oracle.sysman.db.restfulapi.perf.common.pojo.QueryDataset;

public class AwrSnapshotRangeAdaptor
        extends PaginatedAwrDataAdaptor<AwrDbSnapshotRangeCollection, AwrDbSnapshotRangeSummary> {

    public AwrSnapshotRangeAdaptor(GroupQueryManager templateManager,
            AwrViewerConfig awrViewerConfig, AwrQueryType awrQueryType) {
        super(templateManager, awrViewerConfig, awrQueryType, SortEnums.AwrSnapshotRangeSortBy.class);
    }

    @Override
    public AwrDbSnapshotRangeSummary convertRow(List<Object> row) {
        // Uses the same running-index pattern as AwrSnapshotAdaptor: 13 columns are read in
        // builder order from 0 to 12, so adding or moving a field shifts all later positions.
        int idx = 0;
        // Column 3 is cast straight to String instead of going through getString, so a null stays
        // null but any non-String value throws ClassCastException. Column 4 goes through
        // parseIntegerList and column 5 through formatTimeZone before being stored.
        return AwrDbSnapshotRangeSummary.builder().containerId(getInteger(row, idx++))
                .dbVersion(getString(row, idx++)).awrDbId(getString(row, idx++))
                .dbName((String) row.get(idx++)).instanceList(parseIntegerList(row, idx++))
                .snapshotTimezone(formatTimeZone(getString(row, idx++)))
                .timeDbStartup(getDate(row, idx++)).timeFirstSnapshotBegin(getDate(row, idx++))
                .timeLatestSnapshotEnd(getDate(row, idx++)).firstSnapshotId(getInteger(row, idx++))
                .latestSnapshotId(getInteger(row, idx++)).snapshotCount(getLong(row, idx++))
                .snapshotIntervalInMin(getInteger(row, idx++)).build();
    }

    @Override
    public AwrDbSnapshotRangeCollection convertQueryResult(TargetContext targetContext,
            QueryStatusResult queryStatusResult, Map<String, Object> paraMap) throws QueryException {
        QueryDataset dataset = getFirstDataset(targetContext, queryStatusResult);
        List<AwrDbSnapshotRangeSummary> items = getItems(dataset);

        // The version is read straight from the dataset with getVersion, not through
        // getDataVersion as the other adaptors here do.
        return AwrDbSnapshotRangeCollection.builder().items(items)
                .dbQueryTimeInSecs(getQueryDbTime(dataset)).name(getDatasetName(dataset))
                .version(dataset.getVersion()).build();
    }

    @Override
    public String getDefaultSortColumn() {
        return SortEnums.AwrSnapshotRangeSortBy.END_INTERVAL_TIME.name();
    }

    @Override
    public Integer getDefaultLimit() {
        // Parses the literal on every call, giving 10.
        return Integer.parseInt("10");
    }

}
