/*
 * Checks that a TaskRegistration with a thirty-day interval has both its current and its next due
 * time after ScheduleComputer's current time.
 */
package oracle.sysman.util.healthMonitor;

import oracle.sysman.emSDK.emd.dtd.ScheduleComputer;

import org.testng.annotations.Test;

import static org.testng.Assert.assertTrue;

public class TaskRegistrationTest
{
  @Test
  public void taskOfThirtyDaysIsDueInTheFuture()
  {
    // 30 * 24 * 3600 = 2,592,000, which is the number of seconds in thirty days.
    TaskRegistration regn = new TaskRegistration(30 * 24 * 3600, true, new TaskCallback()
    {
      public int pingPastDue()
      {
        return 0;
      }
    });
    long now = ScheduleComputer.getCurTime();
    assertTrue(regn.getDueTime() > now, "due " + regn.getDueTime() + ", now " + now);
    assertTrue(regn.calculateDueTime() > now, "next due " + regn.calculateDueTime() + ", now " + now);
  }
}
