/*
 * Checks that GenSvcDBUtil.commit on a closed H2 connection throws a RuntimeException whose cause
 * is the driver's SQLException.
 */
package oracle.sysman.emSDK.aslm.gensvc.admin.util;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import org.testng.annotations.Test;

import static org.testng.Assert.assertTrue;
import static org.testng.Assert.fail;

/** The commit that saves a service created by the generic service wizard. */
public class GenSvcDBUtilTest
{
  @Test
  public void aCommitOnALostConnectionIsReported() throws Exception
  {
    Connection conn = DriverManager.getConnection("jdbc:h2:mem:gensvc");
    conn.setAutoCommit(false);
    // Closing before the commit makes the driver fail it.
    conn.close();
    try
    {
      GenSvcDBUtil.commit(conn);
      fail("the failed commit was not reported");
    }
    catch (RuntimeException e)
    {
      // The cause is also the assertion message, so a failure shows what was thrown instead.
      assertTrue(e.getCause() instanceof SQLException, String.valueOf(e.getCause()));
    }
  }
}
