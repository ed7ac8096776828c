/*
 * Adds page-token paging to the base ADDM adaptor by handing token parsing, token creation and
 * response wrapping to a Pagination instance. Its convertedMap runs the base conversion, then
 * replaces the page token and limit with a row offset and a row count for the query template.
 * getPaginatedResponse later wraps the items, using the query type's name as the API type.
 */
package oracle.sysman.db.restfulapi.perf.addms.model.adaptor;

import java.util.List;
import java.util.Map;

import oracle.sysman.db.restfulapi.common.querytemplate.GroupQueryManager;
import oracle.sysman.db.restfulapi.common.querytemplate.pojo.TargetContext;
import oracle.sysman.db.restfulapi.perf.addms.model.pojo.AddmQueryParam;
import oracle.sysman.db.restfulapi.perf.addms.model.pojo.AddmQueryType;
import oracle.sysman.db.restfulapi.perf.addms.pojo.SortEnums;
import oracle.sysman.db.restfulapi.perf.common.exception.QueryException;
import oracle.sysman.db.restfulapi.perf.common.pojo.PaginatedCollection;
import oracle.sysman.db.restfulapi.perf.common.util.Pagination;

public abstract class PaginatedAddmDataAdaptor<D, R> extends BaseAddmDataAdaptor<D, R> {
    /**
     * Obtained once per adaptor from Pagination.getInstance and used by every paging helper here.
     */
    private final Pagination paginator = Pagination.getInstance();

    public <E extends Enum<E> & SortEnums.HasColumnName> PaginatedAddmDataAdaptor(GroupQueryManager templateManager,
    		                                                            AddmQueryType addmQueryType, Class<E> clazz) {
        super(templateManager, addmQueryType, clazz);
    }

    protected int parsePageNum(String pageToken) {
        return this.paginator.parsePageNum(pageToken);
    }

    protected String createPageToken(String databaseId, String apiType, int pageNum) {
        return this.paginator.createPageToken(databaseId, apiType, pageNum);
    }

    protected <E> String getNextPageToken(String databaseId, String apiType, int currPageNum, List<R> items,
                                          Integer limit) {
        return this.paginator.getNextPageToken(databaseId, apiType, currPageNum, items, limit);
    }

    protected String getPrevPageToken(String databaseId, String apiType, int currPageNum, Integer limit) {
        return this.paginator.getPrevPageToken(databaseId, apiType, currPageNum, limit);
    }

    @Override
    public Map<String, Object> convertedMap(TargetContext targetContext, Map<String, Object> paramValueMap) throws QueryException {

        Map<String, Object> map =
                super.convertedMap(targetContext, paramValueMap);

        Object limit = map.get(AddmQueryParam.MAX_ROWS.getName());
        if (limit == null) {
            limit = this.getDefaultLimit();
        }

        // The value is parsed from its text form, so a limit stored as either a number or a
        // numeric string works.
        int maxItems = Integer.parseInt(limit.toString());
        // Without a token the first page is assumed, which gives offset 0.
        int pageNum = 1;
        Object page = map.get(AddmQueryParam.PAGE_TOKEN.getName());
        if (page != null) {
            pageNum = this.parsePageNum(page.toString());
            // The token is removed so the template sees only the computed offset.
            map.remove(AddmQueryParam.PAGE_TOKEN.getName());
        }
        // Example: limit 20 and a token that parses to page 3 give offset 20 * 2 = 40, and the
        // limit becomes 21, one row more than the page size; with no limit both values are based
        // on 1000.
        map.put(AddmQueryParam.OFFSET.getName(), maxItems * (pageNum - 1));
        map.put(AddmQueryParam.MAX_ROWS.getName(), ++maxItems);
        return map;
    }

    public PaginatedCollection<D> getPaginatedResponse(String databaseId,
                                                       D result,
                                                       List<R> items,
                                                       String page, Integer limit) {
        return this.paginator.getPaginatedResponse(databaseId, this.getAddmQueryType().name(),
                result, items, page, limit);
    }
}
