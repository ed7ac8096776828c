/*
 * Builds view rows from an is-repository flag and a schedule document, then checks the frequency
 * code, days and interval that each row derives from them. The helper sets the flag first and the
 * schedule text second, and each test reads the derived values only after both are set.
 */
package oracle.sysman.core.metrics.uimodel.view;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertNull;

import java.util.Arrays;

import oracle.jbo.domain.Number;

import org.testng.annotations.Test;

/**
 * A metric's collection settings: an agent-side metric reads frequency, interval and days from its
 * schedule document, a repository metric from its stored attributes.
 */
public class CollectionSettingsVORowImplTest
{
  @Test
  public void agentMetricReadsItsScheduleDocument()
  {
    // DAYS="1,3" is expected back as days 0 and 2, each one lower than in the document, with
    // frequency code 4 and no interval.
    CollectionSettingsVORowImpl weekly = row(0, "<Schedule><WeekSchedule DAYS=\"1,3\"/></Schedule>");
    assertEquals(weekly.getFrequencyCode(), new Number(4));
    assertEquals(Arrays.asList(weekly.getDays().getArray()), Arrays.asList(new Number(0), new Number(2)));
    assertNull(weekly.getInterval());

    // An interval schedule is expected to give frequency code 2 and the interval 15 from INTERVAL,
    // with days left null.
    CollectionSettingsVORowImpl interval = row(0, "<Schedule><IntervalSchedule INTERVAL=\"15\" TIME_UNIT=\"Min\"/></Schedule>");
    assertEquals(interval.getFrequencyCode(), new Number(2));
    assertEquals(interval.getInterval(), new Number(15));
    assertNull(interval.getDays());
  }

  @Test
  public void repositoryMetricKeepsItsStoredValues()
  {
    // With the flag at 1, the document's day 1 is not read, so getDays stays null, and a frequency
    // set directly comes back unchanged.
    CollectionSettingsVORowImpl repos = row(1, "<Schedule><WeekSchedule DAYS=\"1\"/></Schedule>");
    repos.setFrequencyCode(new Number(7));
    assertEquals(repos.getFrequencyCode(), new Number(7));
    assertNull(repos.getDays());
  }

  private static CollectionSettingsVORowImpl row(int isRepository, String scheduleEx)
  {
    CollectionSettingsVORowImpl row = new CollectionSettingsVORowImpl();
    // The tests use flag 0 for an agent-side metric and 1 for a repository metric.
    row.setIsRepository(new Number(isRepository));
    row.setScheduleEx(scheduleEx);
    return row;
  }
}
