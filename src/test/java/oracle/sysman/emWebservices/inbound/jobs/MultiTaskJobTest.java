package oracle.sysman.emWebservices.inbound.jobs;

import java.util.ArrayList;
import java.util.List;

import org.testng.annotations.Test;

import static org.testng.Assert.assertSame;

public class MultiTaskJobTest
{
  /**
   * Merging another job's data into a multi-task job, which takes no credentials, leaves that
   * job's credentials with it.
   */
  @Test
  public void addJobDataKeepsTheOtherJobsCredentials() throws Exception
  {
    MultiTaskJob job = new MultiTaskJob();
    Job other = new Job();
    List<CredentialUsage> otherCreds = new ArrayList<CredentialUsage>();
    otherCreds.add(new CredentialUsage());
    other.setCredentialUsages(otherCreds);

    job.addJobData(other);

    assertSame(other.getCredentialUsages(), otherCreds);
  }
}
