/*
 * Calls RepositoryServiceImpl's static helpers directly. The interval and function validators turn
 * request values into SQL fragments or keywords, or throw JobServiceValidationException. The
 * paging test builds a dispatcher list in memory and walks it forward and back. It passes each
 * result's page tokens into a new CursorPagination.
 */
package oracle.sysman.core.jobs.monitoring.service.repository;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.sysman.core.jobs.configuration.data.JobDispatcher;
import oracle.sysman.core.jobs.exceptions.JobServiceValidationException;
import oracle.sysman.core.jobs.model.result.PaginatedResourceListResult;
import oracle.sysman.core.jobs.monitoring.controller.PaginationParams;
import oracle.sysman.core.jobs.monitoring.service.repository.pagination.CursorPagination;

import org.testng.annotations.Test;

/**
 * The metric aggregation that the monitoring queries put into their SQL: only the listed
 * intervals and functions pass. And the cursor pages of the dispatcher list.
 */
public class RepositoryServiceImplTest
{
  @Test
  public void aggregateIntervals()
  {
    // A null interval means no aggregation, so no grouping expression is returned.
    assertNull(RepositoryServiceImpl.validateAggregateInterval(null));
    assertEquals(RepositoryServiceImpl.validateAggregateInterval("DAY"), "to_char(log_timestamp, 'YYYY\"-\"MM\"-\"DD') ");
    // The suffix helper also accepts a lowercase name and gives the midnight time part for a day
    // bucket.
    assertEquals(RepositoryServiceImpl.getAggregationSufix("day"), "T00:00:00.000000Z");
  }

  @Test(expectedExceptions = JobServiceValidationException.class)
  public void anUnknownIntervalIsRefused()
  {
    RepositoryServiceImpl.validateAggregateInterval("week");
  }

  @Test
  public void aggregateFunctionDefaultsToSum()
  {
    // A null function falls back to sum, and mixed case such as Avg is lowered before it is
    // matched.
    assertEquals(RepositoryServiceImpl.validateAggregateFunction(null), "sum");
    assertEquals(RepositoryServiceImpl.validateAggregateFunction("Avg"), "avg");
  }

  @Test(expectedExceptions = JobServiceValidationException.class)
  public void anUnknownFunctionIsRefused()
  {
    RepositoryServiceImpl.validateAggregateFunction("median");
  }

  /** The dispatcher pages as getJobDispatchers makes them, for the given page token. */
  private static PaginatedResourceListResult<JobDispatcher> dispatcherPage(List<JobDispatcher> dispatchers, String page)
  {
    PaginationParams params = new PaginationParams();
    params.setLimit(2);
    // A null token asks for the first page; later calls pass a result's next or previous token.
    params.setPage(page);
    // The statement builder gets the parsed params and the list itself. dispatchers.size() is the
    // total count, and getId supplies the cursor key.
    return new CursorPagination(params).getPaginatedResult(
        p -> RepositoryServiceImpl.getJobDispatcherStatement(p, dispatchers), dispatchers.size(), JobDispatcher::getId);
  }

  private static List<String> ids(PaginatedResourceListResult<JobDispatcher> page)
  {
    List<String> ids = new ArrayList<String>();
    for (JobDispatcher dispatcher : page.getItems())
    {
      ids.add(dispatcher.getId());
    }
    return ids;
  }

  @Test
  public void dispatchersPageInNumericIdOrderBothWays()
  {
    List<JobDispatcher> dispatchers = new ArrayList<JobDispatcher>();
    // The ids have different lengths, so string order (10, 11, 12, 2, 9) differs from numeric
    // order (2, 9, 10, 11, 12). The expected pages hold only under numeric order.
    for (String id : new String[] { "10", "2", "11", "9", "12" })
    {
      JobDispatcher dispatcher = new JobDispatcher("dispatcher" + id);
      dispatcher.setId(id);
      dispatchers.add(dispatcher);
    }

    PaginatedResourceListResult<JobDispatcher> first = dispatcherPage(dispatchers, null);
    assertEquals(ids(first), Arrays.asList("2", "9"));
    PaginatedResourceListResult<JobDispatcher> second = dispatcherPage(dispatchers, first.getNextPage());
    assertEquals(ids(second), Arrays.asList("10", "11"));
    // Page two's previous token leads back to 2 and 9, so paging backward uses the same numeric
    // order.
    assertEquals(ids(dispatcherPage(dispatchers, second.getPreviousPage())), Arrays.asList("2", "9"));
  }
}
