package oracle.sysman.emSDK.job.ui;

import org.testng.annotations.Test;

import static org.testng.Assert.assertEquals;

/**
 * The search parameters that a job activity link carries.
 */
public class JobSearchFieldsTest
{
  /** A bean whose link is built twice still searches for the target name as one phrase. */
  @Test
  public void targetNameIsQuotedOnceOnEveryBuild()
  {
    JobSearchFields fields = new JobSearchFields();
    fields.setTargetName("db1");

    assertEquals(fields.getJobSearchParamMap().get("filterTgtName"), "\"db1\"");
    assertEquals(fields.getJobSearchParamMap().get("filterTgtName"), "\"db1\"");
    assertEquals(fields.getTargetName(), "db1");
  }
}
