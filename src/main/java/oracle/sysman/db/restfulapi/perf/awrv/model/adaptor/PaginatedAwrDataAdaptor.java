/*
 * Adds page-based paging on top of the base AWR adaptor. convertedMap turns a page token and limit
 * into OFFSET and MAX_ROWS query parameters. The token helpers and the response builder delegate
 * to one shared Pagination instance. The query asks for one row more than the page size, so
 * returned items can exceed the limit by one, and getNextPageToken receives both the items and the
 * limit.
 */
package oracle.sysman.db.restfulapi.perf.awrv.model.adaptor;

import java.util.List;
import java.util.Map;

import oracle.sysman.db.restfulapi.common.querytemplate.GroupQueryManager;
import oracle.sysman.db.restfulapi.common.querytemplate.pojo.TargetContext;
import oracle.sysman.db.restfulapi.perf.addms.model.pojo.AddmQueryParam;
import oracle.sysman.db.restfulapi.perf.awrv.model.config.AwrViewerConfig;
import oracle.sysman.db.restfulapi.perf.awrv.model.pojo.AwrQueryParam;
import oracle.sysman.db.restfulapi.perf.awrv.model.pojo.AwrQueryType;
import oracle.sysman.db.restfulapi.perf.awrv.pojo.SortEnums;
import oracle.sysman.db.restfulapi.perf.common.exception.QueryException;
import oracle.sysman.db.restfulapi.perf.common.pojo.PaginatedCollection;
import oracle.sysman.db.restfulapi.perf.common.util.Pagination;

/**
 * Paginator for the related Response
 *
 * @param <D> Collection type for the response.
 * @param <R> Entry or row type for the items list.
 */
public abstract class PaginatedAwrDataAdaptor<D, R> extends BaseAwrDataAdaptor<D, R> {
    /**
     * The single Pagination instance from getInstance serves every token and response call.
     */
    private final Pagination paginator = Pagination.getInstance();

    public <E extends Enum<E> & SortEnums.HasColumnName> PaginatedAwrDataAdaptor(GroupQueryManager templateManager,
                                                                        AwrViewerConfig awrViewerConfig,
                                                                        AwrQueryType awrQueryType,
                                                                        Class<E> clazz) {
        super(templateManager, awrViewerConfig, awrQueryType, clazz);
    }

    protected int parsePageNum(final String pageToken) {
        return paginator.parsePageNum(pageToken);
    }

    protected String createPageToken(final String databaseId, final String apiType, final int pageNum) {
        return paginator.createPageToken(databaseId, apiType, pageNum);
    }

    protected String getNextPageToken(final String databaseId, final String apiType, final int currPageNum,
                                      final List<R> items, final Integer limit) {
        return paginator.getNextPageToken(databaseId, apiType, currPageNum, items, limit);
    }

    protected String getPrevPageToken(final String databaseId, final String apiType, final int currPageNum,
                                      final Integer limit) {
        return paginator.getPrevPageToken(databaseId, apiType, currPageNum, limit);
    }

    /**
     * Translates the incoming parameters to map that meets the expectation of a query
     */
    @Override
    public Map<String, Object> convertedMap(TargetContext targetContext, Map<String, Object> paramValueMap) throws QueryException {
        final Map<String, Object> targetMap = super.convertedMap(targetContext, paramValueMap);

        // Pagination -- Start
        Object limit = targetMap.get(AddmQueryParam.MAX_ROWS.getName());
        // A missing limit falls back to getDefaultLimit, which is 1000 in the base class; going
        // through toString lets both Integer and String values parse.
        if (limit == null) limit = getDefaultLimit();
        final int maxItems = Integer.parseInt(limit.toString());

        // Without a page token the first page is assumed, giving offset 0.
        int pageNum = 1;

        final Object page = targetMap.get(AwrQueryParam.PAGE_TOKEN.getName());
        if (page != null) {
            pageNum = parsePageNum(page.toString());
            // The token is removed so only the derived OFFSET reaches the query.
            targetMap.remove(AwrQueryParam.PAGE_TOKEN.getName());
        }
        // For limit 50 and page 3 the offset is 50 * 2 = 100 and MAX_ROWS is 51, one more than the
        // page size.
        targetMap.put(AwrQueryParam.OFFSET.getName(), maxItems * (pageNum - 1));
        targetMap.put(AwrQueryParam.MAX_ROWS.getName(), maxItems + 1);
        // Pagination -- end

        return targetMap;
    }

    public PaginatedCollection<D> getPaginatedResponse(final String databaseId, final D result,
                                                       final List<R> items, final String page, final Integer limit) {
        // The query type's enum name is passed to the paginator as the API type.
        return paginator.getPaginatedResponse(databaseId, getAwrQueryType().name(), result, items, page, limit);
    }
}
