/*
 * Turns AWR database parameter queries into paged API results. createQueryParaMap builds the base
 * query parameters and adds the name and value filters. convertRow maps one result row, by fixed
 * column position, to a parameter summary. convertQueryResult takes the first dataset of a
 * finished query and wraps its items with that dataset's query time, name and version. The
 * AwrParameterSortBy enum class is handed to the base constructor, and IS_CHANGED is the default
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
import oracle.sysman.db.restfulapi.perf.awrv.pojo.AwrDbParameterCollection;
import oracle.sysman.db.restfulapi.perf.awrv.pojo.AwrDbParameterSummary;
import oracle.sysman.db.restfulapi.perf.awrv.pojo.SortEnums;
import oracle.sysman.db.restfulapi.perf.common.exception.QueryException;
import oracle.sysman.db.restfulapi.perf.common.pojo.QueryDataset;

public class AwrParameterAdaptor
        extends PaginatedAwrDataAdaptor<AwrDbParameterCollection, AwrDbParameterSummary> {
    public AwrParameterAdaptor(GroupQueryManager templateManager, AwrViewerConfig awrViewerConfig,
            AwrQueryType awrQueryType) {
        super(templateManager, awrViewerConfig, awrQueryType, SortEnums.AwrParameterSortBy.class);
    }

    /**
     * The base method handles the name list, snapshot window, container, paging and sort
     * arguments. Only the four name and value filters are added here, each under the key named by
     * its AwrQueryParam constant and with false as the last flag.
     */
    public Map<String, Object> createQueryParaMap(String dbId, String instNum, Integer beginSnId,
            Integer endSnId, String beginTime, String endTime, List<String> nameList,
            String nameContains, String valueChanged, String valueDefault, String valueModified,
            Integer containerId, String page, Integer limit, String sortBy, String sortOrder)
            throws QueryException {
        Map<String, Object> map = super.createQueryParaMap(dbId, instNum, beginSnId, endSnId,
                beginTime, endTime, nameList, containerId, page, limit, sortBy, sortOrder);
        addQueryParam(map, AwrQueryParam.NAME_CONTAINS.getName(), nameContains, false);
        addQueryParam(map, AwrQueryParam.VALUE_DEFAULT.getName(), valueDefault, false);
        addQueryParam(map, AwrQueryParam.VALUE_CHANGED.getName(), valueChanged, false);
        addQueryParam(map, AwrQueryParam.VALUE_MODIFIED.getName(), valueModified, false);

        return map;
    }

    @Override
    public AwrDbParameterSummary convertRow(List<Object> row) {
        // Non-positive instance numbers are reported as no instance
        Integer instNum = getInteger(row, 1);
        // For example, a stored 0 or -1 becomes null, 2 stays 2, and a null column stays null.
        instNum = (instNum == null || instNum <= 0) ? null : instNum;
        // Columns are read at fixed positions 0 to 6. Both flags are exact, case-sensitive
        // matches: column 4 gives true only for "Y" and column 6 only for "TRUE", so null, "y" or
        // "true" all give false.
        return AwrDbParameterSummary.builder().name(getString(row, 0)).instanceNumber(instNum)
                .beginValue(getString(row, 2)).endValue(getString(row, 3))
                .isChanged("Y".equals(getString(row, 4)))
                .valueModified(getString(row, 5))
                .isDefault("TRUE".equals(getString(row, 6))).build();
    }

    @Override
    public AwrDbParameterCollection convertQueryResult(TargetContext targetContext,
            QueryStatusResult queryStatusResult, Map<String, Object> paraMap) throws QueryException {
        // Only the first dataset is used, and the query time, name and version all come from that
        // same dataset.
        QueryDataset dataset = getFirstDataset(targetContext, queryStatusResult);
        List<AwrDbParameterSummary> items = getItems(dataset);

        return AwrDbParameterCollection.builder().items(items)
                .dbQueryTimeInSecs(getQueryDbTime(dataset)).name(getDatasetName(dataset))
                .version(getDataVersion(dataset)).build();
    }

    @Override
    public String getDefaultSortColumn() {
        // Returns the enum constant's name, the string "IS_CHANGED", not a display label.
        return SortEnums.AwrParameterSortBy.IS_CHANGED.name();
    }

}
