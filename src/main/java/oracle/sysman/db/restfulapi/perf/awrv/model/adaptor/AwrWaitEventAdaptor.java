/*
 * Converts a paginated wait event query result into an AwrDbWaitEventCollection.
 * createQueryParaMap forwards the event name list, page, limit and sort settings to the paginated
 * parent, then adds the session type. convertQueryResult maps the first dataset's rows through
 * convertRow and adds the query time, dataset name and version, with begin time as the default
 * sort column.
 */
package oracle.sysman.db.restfulapi.perf.awrv.model.adaptor;

import java.util.List;
import java.util.Map;

import oracle.sysman.db.restfulapi.common.querytemplate.GroupQueryManager;
import oracle.sysman.db.restfulapi.common.querytemplate.pojo.QueryStatusResult;
import oracle.sysman.db.restfulapi.common.querytemplate.pojo.TargetContext;
import oracle.sysman.db.restfulapi.perf.awrv.model.config.AwrViewerConfig;
import oracle.sysman.db.restfulapi.perf.awrv.model.pojo.AwrQueryParam;
import oracle.sysman.db.restfulapi.perf.awrv.model.pojo.AwrQueryType;
import oracle.sysman.db.restfulapi.perf.awrv.pojo.AwrDbWaitEventCollection;
import oracle.sysman.db.restfulapi.perf.awrv.pojo.AwrDbWaitEventSummary;
import oracle.sysman.db.restfulapi.perf.awrv.pojo.SortEnums;
import oracle.sysman.db.restfulapi.perf.common.exception.QueryException;
import oracle.sysman.db.restfulapi.perf.common.pojo.QueryDataset;

public class AwrWaitEventAdaptor extends PaginatedAwrDataAdaptor<AwrDbWaitEventCollection, AwrDbWaitEventSummary>
{

    public AwrWaitEventAdaptor(GroupQueryManager templateManager, AwrViewerConfig awrViewerConfig,
                               AwrQueryType awrQueryType) {
        super(templateManager, awrViewerConfig, awrQueryType, SortEnums.AwrWaitEventSortBy.class);
    }

    public Map<String, Object> createQueryParaMap(String dbId, String instNum, Integer beginSnId, Integer endSnId,
                                                  String beginTime, String endTime, List<String> nameList,
                                                  String sessionType, Integer containerId, String page,
                                                  Integer limit, String sortBy, String sortOrder) throws QueryException {
        // Unlike the top wait event adaptor, the name list and page are forwarded here, so results
        // can be filtered by event name and paged.
        Map<String, Object> map = super.createQueryParaMap(dbId, instNum, beginSnId, endSnId, beginTime, endTime,
                                                           nameList, containerId, page, limit, sortBy, sortOrder);
        // Session type is added to the same map after the parent has filled it.
        addQueryParam(map, AwrQueryParam.SESSION_TYPE.getName(), sessionType, false);
        return map;
    }

    @Override
    public AwrDbWaitEventSummary convertRow(List<Object> row)
    {
        // Reads six columns by position: 0 name, 1 begin time, 2 end time, 3 waits per second, 4
        // average wait time per second, 5 snapshot id. Waits per second comes before the average
        // here, the opposite of AwrTopWaitEventAdaptor.
        int idx = 0;
        return AwrDbWaitEventSummary.builder()
                                    .name(getString(row, idx++))
                                    .timeBegin(getDate(row, idx++))
                                    .timeEnd(getDate(row, idx++))
                                    .waitsPerSec(getDouble(row, idx++))
                                    .avgWaitTimePerSec(getDouble(row, idx++))
                                    .snapshotId(getInteger(row, idx++))
                                    .build();
    }

    @Override
    public AwrDbWaitEventCollection convertQueryResult(TargetContext targetContext, QueryStatusResult queryStatusResult,
                                                       Map<String, Object> paraMap) throws QueryException {
        // The items come from the first dataset, which also supplies the timing, name and version.
        QueryDataset dataset = getFirstDataset(targetContext, queryStatusResult);
        List<AwrDbWaitEventSummary> items = getItems(dataset);

        return AwrDbWaitEventCollection.builder()
                                       .items(items)
                                       .dbQueryTimeInSecs(getQueryDbTime(dataset))
                                       .name(getDatasetName(dataset))
                                       .version(dataset.getVersion())
                                       .build();
    }

    @Override
    public String getDefaultSortColumn()
    {
        // Without an explicit sort column, rows are ordered by begin time.
        return SortEnums.AwrWaitEventSortBy.TIME_BEGIN.name();
    }
}
