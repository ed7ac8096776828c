/*
 * Checks that BdaNameNodeBean.getUpSince gives the start of the target's current availability
 * period with date and time of day. It uses an in-memory H2 database in Oracle mode holding one
 * namenode target and its availability row. The execution context fixes locale US and display zone
 * UTC, so the expected text comes from NLSUtil.getFormattedDateWithTZ applied to the same
 * timestamp and zone.
 */
package oracle.sysman.bda.target.ui;

import static org.testng.Assert.assertEquals;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Locale;
import java.util.TimeZone;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

import org.testng.annotations.Test;

public class BdaNameNodeBeanTest
{
  /**
   * The overview shows since when the target is up with the time of day at which its current
   * availability period began, not only its date.
   */
  @Test
  public void upSinceKeepsTheTimeOfDay() throws Exception
  {
    Connection conn = DriverManager.getConnection("jdbc:h2:mem:bdanamenodeupsince;MODE=Oracle");
    Statement s = conn.createStatement();
    s.execute("CREATE TABLE mgmt_targets (target_guid VARCHAR(32), target_name VARCHAR(64), target_type VARCHAR(64))");
    s.execute("CREATE TABLE mgmt_current_availability (target_guid VARCHAR(32), start_collection_timestamp TIMESTAMP)");
    s.execute("INSERT INTO mgmt_targets VALUES ('A1', 'namenode_bda1', 'oracle_hadoop_namenode')");
    // A start at 10:30 rather than midnight makes a result that kept only the date differ from the
    // expected text.
    s.execute("INSERT INTO mgmt_current_availability VALUES ('A1', TIMESTAMP '2026-03-14 10:30:00')");
    EMExecutionContext ctx = new EMExecutionContext();
    ctx.setLocale(Locale.US);
    // This is the same zone name the expected value is formatted with, so both sides render the
    // stored time alike.
    ctx.setDisplayTZ(TimeZone.getTimeZone("UTC"));
    ctx.setConnection(conn);
    EMExecutionContext.setExecutionContext(ctx);
    try
    {
      BdaNameNodeBean bean = new BdaNameNodeBean();
      bean.setTargetName("namenode_bda1");
      bean.setTargetType("oracle_hadoop_namenode");
      assertEquals(bean.getUpSince(),
                   NLSUtil.getFormattedDateWithTZ(Locale.US, Timestamp.valueOf("2026-03-14 10:30:00"), "UTC"));
    }
    finally
    {
      EMExecutionContext.clearExecutionContext();
      conn.close();
    }
  }
}
