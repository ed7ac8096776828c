package oracle.sysman.core.jobs.activity.service.repository;

import oracle.sysman.core.jobs.exceptions.JobServiceSystemException;
import oracle.sysman.emSDK.sch.Schedule;

import org.testng.annotations.Test;

/**
 * A recurrence rule the parser cannot read is refused with the job service's own exception.
 */
public class ICalRecurringParserTest
{
  @Test(expectedExceptions = JobServiceSystemException.class)
  public void aRuleWithNoValueIsRefused()
  {
    new ICalRecurringParser().parse("FREQ=DAILY;INTERVAL=", new Schedule());
  }
}
