/*
 * Turns rows of the ADDM databases query into AddmDbSummary items and wraps them in an
 * AddmDbCollection, together with the dataset's query time, name and version. Callers build query
 * parameters with the createQueryParamMap overload here, which adds the last ADDM task run to the
 * common parameters. convertQueryResult then reads the first dataset of the finished query, and
 * getItems maps each row through convertRow. Unless the caller says otherwise, results are sorted
 * by database name in ascending order, ten to a page.
 */
package oracle.sysman.db.restfulapi.perf.addms.model.adaptor;

import java.util.List;
import java.util.Map;

import oracle.sysman.db.restfulapi.common.querytemplate.GroupQueryManager;
import oracle.sysman.db.restfulapi.common.querytemplate.pojo.QueryStatusResult;
import oracle.sysman.db.restfulapi.common.querytemplate.pojo.TargetContext;
import oracle.sysman.db.restfulapi.perf.addms.model.pojo.AddmQueryParam;
import oracle.sysman.db.restfulapi.perf.addms.model.pojo.AddmQueryType;
import oracle.sysman.db.restfulapi.perf.addms.pojo.AddmDbCollection;
import oracle.sysman.db.restfulapi.perf.addms.pojo.AddmDbSummary;
import oracle.sysman.db.restfulapi.perf.addms.pojo.SortEnums;
import oracle.sysman.db.restfulapi.perf.common.exception.QueryException;
import oracle.sysman.db.restfulapi.perf.common.pojo.QueryDataset;

public class AddmDbAdaptor extends PaginatedAddmDataAdaptor<AddmDbCollection, AddmDbSummary>
{
    public AddmDbAdaptor(GroupQueryManager templateManager, AddmQueryType addmQueryType)
    {
        super(templateManager, addmQueryType, SortEnums.AddmDbSortBy.class);
    }

    /**
     * Works like the inherited seven-argument overload, with one extra query parameter for the
     * last ADDM task run.
     */
    public Map<String, Object> createQueryParamMap(Integer instanceNumber,
                                                   String beginTime,
                                                   String endTime,
                                                   Integer lastAddmTaskRun,
                                                   String page,
                                                   Integer limit,
                                                   String sortBy,
                                                   String sortOrder) throws QueryException
    {
        // The common parameters (instance, time range, paging and sort) are built first, so the
        // extra parameter is added to a map that is already fully populated.
        Map<String, Object> map = createQueryParamMap(instanceNumber, beginTime, endTime, page, limit, sortBy, sortOrder);

        addQueryParam(map, AddmQueryParam.LAST_ADDM_TASK_RUN.getName(),
                      lastAddmTaskRun, false);

        return map;
    }

    @Override
    public AddmDbSummary convertRow(List<Object> row)
    {
        // Fifteen columns are read by position, index 0 through 14, in the order the builder calls
        // appear. The dataset's column order must match exactly, or a shifted column would land in
        // the wrong field.
        int idx = 0;
        return AddmDbSummary.builder()
                            .addmDbId(getString(row, idx++))
                            .dbName((String) row.get(idx++))
                            .dbVersion(getString(row, idx++))
                            .firstSnapshotId(getInteger(row, idx++))
                            .latestSnapshotId(getInteger(row, idx++))
                            .timeFirstSnapshotBegin(getDate(row, idx++))
                            .timeLatestSnapshotEnd(getDate(row, idx++))
                            .snapshotCount(getLong(row, idx++))
                            .snapshotTimezone(getString(row, idx++))
                            .timeFirstAddmTaskBegin(getDate(row, idx++))
                            .timeLatestAddmTaskEnd(getDate(row, idx++))
                            .addmTaskCount(getLong(row, idx++))
                            .timeDbStartup(getDate(row, idx++))
                            .totalDbTimeInSecs(getDouble(row, idx++))
                            .avgActiveSessions(getDouble(row, idx++))
                            .build();
    }

    @Override
    public AddmDbCollection convertQueryResult(TargetContext targetContext,
                                               QueryStatusResult queryStatusResult) throws QueryException
    {
        // Only the first dataset of the result is read.
        QueryDataset dataset = getFirstDataset(targetContext, queryStatusResult);

        List<AddmDbSummary> items = getItems(dataset);
        return AddmDbCollection.builder()
                               .items(items)
                               .dbQueryTimeInSecs(getQueryDbTime(dataset))
                               .name(getDatasetName(dataset))
                               .version(getDataVersion(dataset))
                               .build();
    }

    @Override
    public String getDefaultSortColumn()
    {
        // With no sort column from the caller, databases come back in name order, paired with
        // ascending order below.
        return SortEnums.AddmDbSortBy.DBNAME.getName();
    }

    @Override
    public String getDefaultSortOrder()
    {
        return SortEnums.SortOrder.ASC.getName();
    }

    @Override
    public Integer getDefaultLimit()
    {
        // Parses the literal "10", so the default page size is 10 rows.
        return Integer.parseInt("10");
    }
}
