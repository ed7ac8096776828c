/*
 * Creates the targets, metrics and thresholds tables in an in-memory H2 database.
 * getTableDataElements must then return one row per distinct fix-it command on the host type's
 * Response/Status thresholds. The inserted rows cover each exclusion: a null command, another
 * metric of the same type, and the same metric on another type.
 */
package oracle.sysman.eml.jobs.ca;

import static org.testng.Assert.assertEquals;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.List;
import java.util.Map;

import org.testng.annotations.Test;

public class ResponseActionBeanTest
{
  /**
   * The add-corrective-action page's response action table lists each command set on the
   * Response/Status threshold of a target of the type once, and nothing from other metrics, other
   * types or thresholds without one.
   */
  @Test
  public void listsTheResponseStatusActionsOfTheTargetType() throws Exception
  {
    // The database lives only while this connection is open, so each run starts with empty tables.
    try (Connection conn = DriverManager.getConnection("jdbc:h2:mem:responseActions"))
    {
      Statement st = conn.createStatement();
      st.execute("CREATE TABLE mgmt_targets (target_guid VARCHAR(8), target_name VARCHAR(32), target_type VARCHAR(32))");
      st.execute("CREATE TABLE mgmt_metrics (metric_guid VARCHAR(8), target_type VARCHAR(32), metric_name VARCHAR(32), metric_column VARCHAR(32))");
      st.execute("CREATE TABLE mgmt_metric_thresholds (target_guid VARCHAR(8), metric_guid VARCHAR(8), fixit_job VARCHAR(64))");
      st.execute("INSERT INTO mgmt_targets VALUES ('T1', 'h1', 'host'), ('T2', 'h2', 'host'), ('T3', 'h3', 'host'), ('T4', 'db', 'oracle_database')");
      st.execute("INSERT INTO mgmt_metrics VALUES ('M1', 'host', 'Response', 'Status'), ('M2', 'host', 'Load', 'cpuUtil'), "
                 + "('M3', 'oracle_database', 'Response', 'Status')");
      // restart.sh appears on two host targets for the same metric; T3 has no command; cleanup.sh
      // sits on the Load metric; dbstart belongs to the database type.
      st.execute("INSERT INTO mgmt_metric_thresholds VALUES ('T1', 'M1', 'restart.sh'), ('T2', 'M1', 'restart.sh'), "
                 + "('T3', 'M1', NULL), ('T1', 'M2', 'cleanup.sh'), ('T4', 'M3', 'dbstart')");

      List<Map<String, String>> rows = ResponseActionBean.getTableDataElements(conn, "host");
      // The two restart.sh thresholds yield a single row, and no other command appears.
      assertEquals(rows.size(), 1);
      assertEquals(rows.get(0).get("command"), "restart.sh");
    }
  }
}
