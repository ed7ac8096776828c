package oracle.sysman.emdrep.jobs;

import static org.testng.Assert.assertEquals;

import org.testng.annotations.Test;

/** The query of the jobs to export, as JobEngine builds it from the user's criteria. */
public class ExportImportJobQueryTest
{
  @Test
  public void severalOwnersCloseTheInList()
  {
    ExportImportJobQuery q = new ExportImportJobQuery(null, null, null, null, "ALICE;BOB", null, false,
                                                      "SELECT job.job_id FROM MGMT_JOB job WHERE 1=1");
    assertEquals(q.constructJobIdsQuery(),
                 "SELECT job.job_id FROM MGMT_JOB job WHERE 1=1 AND  job.job_owner  in (UPPER(?), UPPER(?))");
  }
}
