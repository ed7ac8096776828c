/*
 * Turns rows fetched by a caller-supplied function into one page, putting backward results into
 * display order and setting previous and next cursor links from the keys of the first and last
 * rows.
 */
package oracle.sysman.core.jobs.monitoring.service.repository.pagination;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.function.Function;

import oracle.sysman.core.jobs.model.result.PaginatedResourceListResult;
import oracle.sysman.core.jobs.monitoring.controller.PaginationParams;

/**
 * Cursor based pagination over data already fetched by the supplied function.
 */
public class CursorPagination extends CursorDBPagination
{

    public CursorPagination(final PaginationParams paginationParams)
    {
        super(paginationParams);
    }

    public <T> PaginatedResourceListResult<T> getPaginatedResult(final Function<CursorDBPagination, List<T>> statementData,
            long count, final Function<T, String> keyExtractor)
    {

        List<T> data = statementData.apply(this);

        // A backward fetch arrives in reverse order; copying into a new list before reversing
        // leaves the supplier's list untouched and works even when that list is unmodifiable.
        if (!this.forward) {
            data = new LinkedList<>(data);
            Collections.reverse(data);
        }

        PaginatedResourceListResult<T> paginatedResult = new PaginatedResourceListResult<T>(data,
                PaginatedResourceListResult.UpdateLinksStrategy.RETAIN_ALL);

        final int returnedRows = data.size();
        // A previous link is set when a forward page started from a cursor and returned rows, or
        // when a backward fetch filled the limit, so rows may lie before it.
        if ((forward && cursorKey != null && returnedRows > 0) || (!forward && returnedRows >= limit)) {
            final T firstRow = data.get(0);
            final String firstKey = keyExtractor.apply(firstRow);
            paginatedResult.setPreviousPage(encodePreviousPage(firstKey));
        }
        // A forward page that filled the limit, e.g. 20 rows for limit 20, gets a next link from
        // its last key; any non-empty backward page gets one too.
        if ((forward && returnedRows >= limit) || (!forward && returnedRows > 0)) {
            final T lastRow = data.get(returnedRows - 1);
            final String lastKey = keyExtractor.apply(lastRow);
            paginatedResult.setNextPage(encodeNextPage(lastKey));
        }

        if (this.withTotal) {
            paginatedResult.setTotal(count);
        }
        return paginatedResult;
    }

}
