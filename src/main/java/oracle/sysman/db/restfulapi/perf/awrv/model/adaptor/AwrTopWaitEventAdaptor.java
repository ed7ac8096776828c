/*
 * Converts a top wait event query result into an AwrDbTopWaitEventCollection. It builds on
 * BaseAwrDataAdaptor, not the paginated parent, yet still passes a sort enum and a default sort
 * column. createQueryParaMap builds the common parameters with no name list and no page, then adds
 * the session type. convertQueryResult maps the first dataset's rows through convertRow and adds
 * the query time, dataset name and version.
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
import oracle.sysman.db.restfulapi.perf.awrv.pojo.AwrDbTopWaitEventCollection;
import oracle.sysman.db.restfulapi.perf.awrv.pojo.AwrDbTopWaitEventSummary;
import oracle.sysman.db.restfulapi.perf.awrv.pojo.SortEnums;
import oracle.sysman.db.restfulapi.perf.common.exception.QueryException;
import oracle.sysman.db.restfulapi.perf.common.pojo.QueryDataset;

public class AwrTopWaitEventAdaptor extends BaseAwrDataAdaptor<AwrDbTopWaitEventCollection, AwrDbTopWaitEventSummary>
{

    public AwrTopWaitEventAdaptor(GroupQueryManager templateManager, AwrViewerConfig awrViewerConfig,
                                  AwrQueryType awrQueryType) {
        super(templateManager, awrViewerConfig, awrQueryType, SortEnums.AwrTopWaitEventSortBy.class);
    }

    public Map<String, Object> createQueryParaMap(String dbId, String instNum, Integer beginSnId, Integer endSnId,
                                                  String beginTime, String endTime, String sessionType,
                                                  Integer containerId, Integer limit, String sortBy,
                                                  String sortOrder) throws QueryException {
        // The name list and page are passed as null, so only limit and sort settings shape the
        // result set size and order.
        Map<String, Object> map = super.createQueryParaMap(dbId, instNum, beginSnId, endSnId, beginTime, endTime,
                                                           null, containerId, null, limit, sortBy, sortOrder);
        // The session type is added after the common parameters, under the SESSION_TYPE key.
        addQueryParam(map, AwrQueryParam.SESSION_TYPE.getName(), sessionType, false);
        return map;
    }

    @Override
    public AwrDbTopWaitEventSummary convertRow(List<Object> row)
    {
        // Reads three columns by position: 0 name, 1 average wait time per second, 2 waits per
        // second. This is the reverse of the metric order in AwrWaitEventAdaptor, so the two
        // builders cannot be copied between classes.
        int idx = 0;
        //Name, AVG_WAIT_TIME_PERSEC, AVG_WAITS PERSEC
        return AwrDbTopWaitEventSummary.builder()
                                       .name(getString(row, idx++))
                                       .avgWaitTimePerSec(getDouble(row, idx++))
                                       .waitsPerSec(getDouble(row, idx++))
                                       .build();
    }

    @Override
    public AwrDbTopWaitEventCollection convertQueryResult(TargetContext targetContext, QueryStatusResult
                                                          queryStatusResult, Map<String, Object> paraMap)
                                                          throws QueryException {
        // The items come from the first dataset's rows, and the collection's timing, name and
        // version come from the same dataset.
        QueryDataset dataset = getFirstDataset(targetContext, queryStatusResult);
        List<AwrDbTopWaitEventSummary> items = getItems(dataset);

        return AwrDbTopWaitEventCollection.builder()
                                          .items(items)
                                          .dbQueryTimeInSecs(getQueryDbTime(dataset))
                                          .name(getDatasetName(dataset))
                                          .version(dataset.getVersion())
                                          .build();
    }

    @Override
    public String getDefaultSortColumn()
    {
        // Without an explicit sort column, events are ordered by average wait time per second.
        return SortEnums.AwrTopWaitEventSortBy.AVG_WAIT_TIME_PERSEC.name();
    }
}
