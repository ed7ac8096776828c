/*
 * Wraps one page of ResultSummary items with the token for the next page, keeping both in
 * PerfBasePaginatedCollection.
 */
package oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo;

import java.util.List;

import oracle.sysman.db.restfulapi.perf.common.pojo.PerfBasePaginatedCollection;

public class ResultCollection extends PerfBasePaginatedCollection<ResultSummary> {

	public ResultCollection() {
	}

    public ResultCollection(List<ResultSummary> items, String nextPage) {
    	super(items, nextPage);
    }
}
