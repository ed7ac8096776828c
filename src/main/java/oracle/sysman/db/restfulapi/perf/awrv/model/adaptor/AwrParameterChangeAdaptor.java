/*
 * Turns AWR queries on the change history of a database parameter into paged API results.
 * createQueryParaMap builds the base parameters without a name list and adds a single parameter
 * name. convertRow maps one row to a change summary by fixed column position. convertQueryResult
 * wraps the items from the first dataset with that dataset's query time, name and version.
 * IS_CHANGED from AwrParameterChangeSortBy is the default sort column.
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
import oracle.sysman.db.restfulapi.perf.awrv.pojo.AwrDbParameterChangeCollection;
import oracle.sysman.db.restfulapi.perf.awrv.pojo.AwrDbParameterChangeSummary;
import oracle.sysman.db.restfulapi.perf.awrv.pojo.SortEnums;
import oracle.sysman.db.restfulapi.perf.common.exception.QueryException;
import oracle.sysman.db.restfulapi.perf.common.pojo.QueryDataset;

public class AwrParameterChangeAdaptor
        extends PaginatedAwrDataAdaptor<AwrDbParameterChangeCollection, AwrDbParameterChangeSummary> {

    public AwrParameterChangeAdaptor(GroupQueryManager templateManager,
            AwrViewerConfig awrViewerConfig, AwrQueryType awrQueryType) {
        super(templateManager, awrViewerConfig, awrQueryType, SortEnums.AwrParameterChangeSortBy.class);
    }

    public Map<String, Object> createQueryParaMap(String dbId, String instNum, Integer beginSnId,
            Integer endSnId, String beginTime, String endTime, String name, Integer containerId,
            String page, Integer limit, String sortBy, String sortOrder) throws QueryException {
        // The name list slot is always null here. The single name is added next under the NAME key
        // with true as the last flag, whereas the parameter filters in AwrParameterAdaptor pass
        // false.
        Map<String, Object> map = super.createQueryParaMap(dbId, instNum, beginSnId, endSnId,
                beginTime, endTime, null, containerId, page, limit, sortBy, sortOrder);
        addQueryParam(map, AwrQueryParam.NAME.getName(), name, true);

        return map;
    }

    @Override
    public AwrDbParameterChangeSummary convertRow(List<Object> row) {

        // Columns 0 and 3 are not read, and positions 1, 2 and 4 to 9 are fixed, so any change to
        // the query's column order must be matched here. The instance number is passed through as
        // is, so unlike AwrParameterAdaptor a zero or negative value is kept. isDefault is true
        // only for an exact "TRUE" in column 9.
        return AwrDbParameterChangeSummary.builder().instanceNumber(getInteger(row, 1))
                .snapshotId(getInteger(row, 2)).timeBegin(getDate(row, 4)).timeEnd(getDate(row, 5))
                .value(getString(row, 6)).previousValue(getString(row, 7))
                .valueModified(getString(row, 8))
                .isDefault("TRUE".equals(getString(row, 9))).build();
    }

    @Override
    public AwrDbParameterChangeCollection convertQueryResult(TargetContext targetContext,
            QueryStatusResult queryStatusResult, Map<String, Object> paraMap) throws QueryException {
        // Only the first dataset is read, and the query time, name and version below come from it
        // as well.
        QueryDataset dataset = getFirstDataset(targetContext, queryStatusResult);
        List<AwrDbParameterChangeSummary> items = getItems(dataset);

        return AwrDbParameterChangeCollection.builder().items(items)
                .dbQueryTimeInSecs(getQueryDbTime(dataset)).name(getDatasetName(dataset))
                .version(getDataVersion(dataset)).build();
    }

    @Override
    public String getDefaultSortColumn() {
        return SortEnums.AwrParameterChangeSortBy.IS_CHANGED.name();
    }

}
