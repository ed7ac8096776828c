package oracle.sysman.core.jobs.monitoring.service.repository;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertNull;

import oracle.sysman.core.jobs.exceptions.JobServiceValidationException;

import org.testng.annotations.Test;

/**
 * The metric aggregation that the monitoring queries put into their SQL: only the listed
 * intervals and functions pass.
 */
public class RepositoryServiceImplTest
{
  @Test
  public void aggregateIntervals()
  {
    assertNull(RepositoryServiceImpl.validateAggregateInterval(null));
    assertEquals(RepositoryServiceImpl.validateAggregateInterval("DAY"), "to_char(log_timestamp, 'YYYY\"-\"MM\"-\"DD') ");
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
    assertEquals(RepositoryServiceImpl.validateAggregateFunction(null), "sum");
    assertEquals(RepositoryServiceImpl.validateAggregateFunction("Avg"), "avg");
  }

  @Test(expectedExceptions = JobServiceValidationException.class)
  public void anUnknownFunctionIsRefused()
  {
    RepositoryServiceImpl.validateAggregateFunction("median");
  }
}
