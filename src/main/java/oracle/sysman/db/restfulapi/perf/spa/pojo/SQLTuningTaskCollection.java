/*
 * Typed page of SQLTuningTaskSummary items plus a next-page token, with all storage and behavior
 * inherited from PerfBasePaginatedCollection.
 */
package oracle.sysman.db.restfulapi.perf.spa.pojo;

import java.util.List;

import oracle.sysman.db.restfulapi.perf.common.pojo.PerfBasePaginatedCollection;

public class SQLTuningTaskCollection extends PerfBasePaginatedCollection<SQLTuningTaskSummary> {

    public SQLTuningTaskCollection(List<SQLTuningTaskSummary> items, String nextPage) {
        super(items, nextPage);
    }

    public SQLTuningTaskCollection() {
    }

}
