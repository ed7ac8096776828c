/*
 * Checks how JobFilter splits "name:type" entries separated by ";".
 */
package oracle.sysman.emWebservices.inbound.jobs;

import org.testng.annotations.Test;

import static org.testng.Assert.assertEquals;

/** How a job query's "name:type" target filter is split. */
public class JobFilterTest
{
  @Test
  public void blankTargetEntryIsSkipped()
  {
    JobFilter filter = new JobFilter();
    // The ":" entry has an empty name and an empty type, so it is dropped from both lists.
    filter.setTargetNames("db1:oracle_database;:;host1:host");
    assertEquals(filter.getTargetNames(), "db1;host1");
    assertEquals(filter.getTargetTypes(), "oracle_database;host");
  }
}
