/*
 * Sets the display time zone on the execution context, feeds a creation date in Date.toString
 * form, and expects a 12-hour rendering with AM/PM.
 */
package oracle.sysman.db.opcm.ui;

import static org.testng.Assert.assertEquals;

import java.util.TimeZone;

import oracle.sysman.emSDK.app.EMExecutionContext;

import org.testng.annotations.Test;

public class DbcsInstancesTableTest
{
  /** The service's creation time, on a 24-hour clock, shows in the display time zone. */
  @Test
  public void noonCreationTimeShowsAsNoon()
  {
    // The zone matches the input's UTC, so the hour is not shifted. 12:30 must render as 12:30 PM,
    // not 00:30.
    EMExecutionContext.getExecutionContext().setDisplayTZ(TimeZone.getTimeZone("UTC"));
    try
    {
      DbcsInstancesTable row = new DbcsInstancesTable("https://sm.example.com");
      row.setCreationDate("Mon Jan 05 12:30:00 UTC 2015");
      assertEquals(row.getCreationDate(), "Jan 05, 2015 12:30:00 PM UTC");
    }
    finally
    {
      // Clearing in finally keeps this zone from carrying into later tests.
      EMExecutionContext.clearExecutionContext();
    }
  }
}
