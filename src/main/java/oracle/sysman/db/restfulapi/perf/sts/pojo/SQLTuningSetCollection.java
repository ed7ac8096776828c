/*
 * Paginated list of SQL tuning set summaries. Both constructors delegate to
 * PerfBasePaginatedCollection; the second passes the items and the next-page token.
 */
package oracle.sysman.db.restfulapi.perf.sts.pojo;

import java.util.List;

import oracle.sysman.db.restfulapi.perf.common.pojo.PerfBasePaginatedCollection;

/**
 * SQLTuningSetCollection class.
 * <p>
 */
public class SQLTuningSetCollection extends PerfBasePaginatedCollection<SQLTuningSetSummary> 
{
    public SQLTuningSetCollection()
    {
        super();
    }
    
    public SQLTuningSetCollection(List<SQLTuningSetSummary> items, String nextPage)
    {
        super(items, nextPage);
    }
}
