/*
 * Applies the same cursor-token rules as CursorDBPagination to rows produced by a plain function
 * instead of a prepared statement. The total is passed in rather than queried. The function
 * receives this object so it can read cursorKey, direction and limit.
 */
package oracle.sysman.core.jobs.monitoring.service.repository.pagination;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.function.Function;

import oracle.sysman.core.jobs.model.result.PaginatedResourceListResult;
import oracle.sysman.core.jobs.monitoring.controller.PaginationParams;

public class CursorPagination extends CursorDBPagination  {

	public CursorPagination(PaginationParams paginationParams) {
		super(paginationParams);
	}

	/**
	 * A backward page is reversed on a copy, and its previous and next links follow the same
	 * conditions as the statement-based version.
	 */
	public <T> PaginatedResourceListResult<T> getPaginatedResult(Function<CursorDBPagination, List<T>> statementData, long count, Function<T, String> keyExtractor) {
		List<T> data = statementData.apply(this);
		if (!forward) {
			data = new LinkedList<T>(data);
			Collections.reverse(data);
		}
		
    	PaginatedResourceListResult<T> paginatedResult = new PaginatedResourceListResult<>(data);
    	
		int returnedRows = data.size();
		if ((forward && cursorKey != null && returnedRows > 0)
				|| (!forward && returnedRows >= limit)) {
			T firstRow = data.get(0);
			String firstKey = keyExtractor.apply(firstRow);
			paginatedResult.setPreviousPage(encodePreviousPage(firstKey));
		}

		if ((forward && returnedRows >= limit) || (!forward && returnedRows > 0)) {
			T lastRow = data.get(returnedRows - 1);
			String lastKey = keyExtractor.apply(lastRow);			
			paginatedResult.setNextPage(encodeNextPage(lastKey));
		}
		// count is recorded only when the request asked for a total, so callers may pass any value
		// otherwise.
		if (withTotal) {
			paginatedResult.setTotal(count);
		}
			
		return paginatedResult;		
    }


}
