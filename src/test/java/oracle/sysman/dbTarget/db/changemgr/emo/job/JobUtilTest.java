/*
 * Builds an in-memory H2 table that pairs execution ids with state cycles and checks
 * JobUtil.getIsJobRunning against it. The method gets the open connection and an id as text, and
 * its answer depends only on the state stored for that id.
 */
package oracle.sysman.dbTarget.db.changemgr.emo.job;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * Whether another job execution still holds a comparison: one that is executing or suspended does,
 * one that ended or that the repository doesn't know doesn't.
 */
public class JobUtilTest
{
  @Test
  public void onlyAnExecutionThatHasNotEndedIsRunning() throws Exception
  {
    try (Connection conn = DriverManager.getConnection("jdbc:h2:mem:cmjobutil"))
    {
      try (Statement stmt = conn.createStatement())
      {
        // Only the two columns the lookup reads are created. The asserts below pass the same hex
        // digits that the HEXTORAW calls here use, but as plain strings.
        stmt.execute("CREATE TABLE MGMT$JOB_EXECUTION_HISTORY (execution_id VARCHAR(32), state_cycle VARCHAR(16))");
        stmt.execute("INSERT INTO MGMT$JOB_EXECUTION_HISTORY VALUES (HEXTORAW('00410041'), 'RUNNING')");
        stmt.execute("INSERT INTO MGMT$JOB_EXECUTION_HISTORY VALUES (HEXTORAW('00420042'), 'SUSPENDED')");
        stmt.execute("INSERT INTO MGMT$JOB_EXECUTION_HISTORY VALUES (HEXTORAW('00430043'), 'FINISHED')");
        stmt.execute("INSERT INTO MGMT$JOB_EXECUTION_HISTORY VALUES (HEXTORAW('00440044'), 'FINISHED')");
      }

      Assert.assertTrue(JobUtil.getIsJobRunning(conn, "00410041"));
      Assert.assertTrue(JobUtil.getIsJobRunning(conn, "00420042"));
      Assert.assertFalse(JobUtil.getIsJobRunning(conn, "00430043"));
      Assert.assertFalse(JobUtil.getIsJobRunning(conn, "00440044"));
      // An id with no row at all counts as not running, just like a finished one.
      Assert.assertFalse(JobUtil.getIsJobRunning(conn, "00450045"));
    }
  }
}
