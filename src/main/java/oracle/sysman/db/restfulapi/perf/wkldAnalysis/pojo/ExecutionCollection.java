/*
 * Wraps one page of ExecutionSummary items with the token for the next page, keeping both in
 * PerfBasePaginatedCollection.
 */
package oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo;

import java.util.List;

import oracle.sysman.db.restfulapi.perf.common.pojo.PerfBasePaginatedCollection;

public class ExecutionCollection extends PerfBasePaginatedCollection<ExecutionSummary> {

    public ExecutionCollection() {
    }

    public ExecutionCollection(List<ExecutionSummary> items, String nextPage) {
        super(items, nextPage);
    }
}
