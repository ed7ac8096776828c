package oracle.sysman.emSDK.job.dtd;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.util.Collections;

import oracle.sysman.emctl.ProgramRun;

import org.testng.annotations.Test;

/**
 * "bin/run oracle.sysman.emSDK.job.dtd.JobTypeReader HOST PORT SID USER PWD JOB_ID" connects to the
 * repository through the driver stand-in and stops at the repository's job engine package.
 */
public class JobTypeReaderTest
{
  @Test
  public void stopsAtTheJobEnginePackage() throws Exception
  {
    ProgramRun r = ProgramRun.run(JobTypeReader.class, Collections.singletonMap("oracle.jdbc.url", "jdbc:h2:mem:jobs"),
                                  "localhost", "1521", "emrep", "sysman", "pw", "0123456789ABCDEF0123456789ABCDEF");
    assertEquals(r.exitCode, 2, r.output);
    assertTrue(r.output.contains("MGMT_JOB_ENGINE.get_multi_task_job_type_info"), r.output);
  }
}
