/*
 * Runs ReconciliationProcessor.batchUpdateAuditStatus on an in-memory H2 database that holds the
 * observation map table and the status history table. It checks that only the listed observations
 * get the new status. It also checks that each of them gets one history row with the status, the
 * ticket joined to the comment, the user and the date.
 */
package oracle.sysman.core.gccompliance.model.backend.ccc.reconciliation;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Arrays;
import java.util.Date;

import org.testng.annotations.Test;

public class ReconciliationProcessorTest
{
  @Test
  public void setsTheStatusOfTheListedObservationsAndRecordsWhoWhyAndWhen() throws Exception
  {
    // The connection opens a named in-memory H2 database, which exists only while a connection to
    // it is open.
    Connection conn = DriverManager.getConnection("jdbc:h2:mem:reconciliation");
    try
    {
      Statement ddl = conn.createStatement();
      ddl.execute("create table em_ccc_obs_group_map (ogm_obs_guid varchar(32), ogm_obs_current_audit_status varchar(32))");
      ddl.execute("create table em_ccc_history_obs_status (stathist_obs_guid varchar(32), stathist_audst_iname varchar(32), "
                  + "stathist_audit_status_date timestamp, stathist_manual_comment varchar(200), stathist_audit_status_setby varchar(32))");
      // All three observations start unaudited, and B is left out of the update so that it can
      // show rows outside the list stay untouched.
      ddl.execute("insert into em_ccc_obs_group_map values ('A', 'unaudited'), ('B', 'unaudited'), ('C', 'unaudited')");

      // The ticket "CR-7" and the comment are passed separately. Date(0) makes the stored
      // timestamp simple to check.
      new ReconciliationProcessor().batchUpdateAuditStatus(conn, Arrays.asList("A", "C"), "authorized", null,
                                                           "CR-7", "planned change", new Date(0L), "SYSMAN");

      ResultSet rs = ddl.executeQuery("select ogm_obs_guid, ogm_obs_current_audit_status from em_ccc_obs_group_map order by 1");
      StringBuilder statuses = new StringBuilder();
      while (rs.next())
        statuses.append(rs.getString(1)).append('=').append(rs.getString(2)).append(' ');
      // B keeps its old status, and A and C carry the new one.
      assertEquals(statuses.toString().trim(), "A=authorized B=unaudited C=authorized");

      rs = ddl.executeQuery("select stathist_obs_guid, stathist_audst_iname, stathist_manual_comment, stathist_audit_status_setby, "
                            + "stathist_audit_status_date from em_ccc_history_obs_status order by 1");
      assertTrue(rs.next());
      assertEquals(rs.getString(1), "A");
      assertEquals(rs.getString(2), "authorized");
      // The stored comment is the ticket, a colon and a space, then the comment.
      assertEquals(rs.getString(3), "CR-7: planned change");
      assertEquals(rs.getString(4), "SYSMAN");
      assertEquals(rs.getTimestamp(5).getTime(), 0L);
      assertTrue(rs.next());
      assertEquals(rs.getString(1), "C");
      // There are exactly two history rows, for A and C, and none for B.
      assertFalse(rs.next());
    }
    finally
    {
      // Closing the connection in finally drops the in-memory database even if an assertion fails.
      conn.close();
    }
  }
}
