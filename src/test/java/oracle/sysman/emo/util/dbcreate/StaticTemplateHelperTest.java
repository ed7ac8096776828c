/*
 * Checks the defaults that StaticTemplateHelper.initialzeDefaultTemplateData writes into a
 * database-creation bean, given the database version and the Oracle base of its reference host.
 * Each test opens its own in-memory H2 database and sets it as the execution context's connection
 * before the call. The first test creates a hardware summary table that gives the reference host 4
 * cores. The second creates no table, so the core count is unknown. The expected values change
 * with the version and with the path style of the Oracle base.
 */
package oracle.sysman.emo.util.dbcreate;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertNull;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import oracle.sysman.emSDK.app.EMExecutionContext;

import org.testng.annotations.Test;

public class StaticTemplateHelperTest
{
  /**
   * Sets only the version and a reference host. The host's target name must equal the TARGET_NAME
   * of the inserted hardware row, or its core count would not be found.
   */
  private static DbCreateBean bean(String version, String oracleBase)
  {
    HostSpecificDetails host = new HostSpecificDetails();
    host.setHostTargetName("host1.example.com");
    host.setOracleBase(oracleBase);
    DbCreateBean bean = new DbCreateBean();
    bean.setDatabaseVersion(version);
    bean.setReferenceHost(host);
    return bean;
  }

  /**
   * An 11.2 or later database gets the fast recovery area, processes scaled by the reference
   * host's cores as the repository's hardware summary gives them, and automatic memory.
   */
  @Test
  public void defaultsFollowVersionAndCores() throws Exception
  {
    // Each test uses a different in-memory database name, so the table created here cannot show up
    // in the second test.
    try (Connection conn = DriverManager.getConnection("jdbc:h2:mem:templatehelper"))
    {
      EMExecutionContext ctx = new EMExecutionContext();
      ctx.setConnection(conn);
      EMExecutionContext.setExecutionContext(ctx);
      Statement st = conn.createStatement();
      st.execute("CREATE TABLE MGMT$OS_HW_SUMMARY (TARGET_NAME VARCHAR(64), TARGET_TYPE VARCHAR(64), TOTAL_CPU_CORES INT)");
      // One host row with 4 cores; the test expects 320 processes from this count.
      st.execute("INSERT INTO MGMT$OS_HW_SUMMARY VALUES ('host1.example.com', 'host', 4)");

      DbCreateBean bean = bean("12.1.0.2.0", "/u01/app/oracle");
      StaticTemplateHelper.initialzeDefaultTemplateData(bean);
      assertEquals(bean.getRecoveryAreaLocation(), "{ORACLE_BASE}/fast_recovery_area");
      assertEquals(bean.getRecoveryAreaSize(), "3096");
      assertEquals(bean.getStorageLocation(), "{ORACLE_BASE}/oradata");
      assertEquals(bean.getProcesses(), "320");
      assertEquals(bean.getTotalMemory(), StaticTemplateHelper.TOTAL_MEM_DEFAULT);
      assertEquals(bean.getMemoryMgmtType(), 0);
    }
  }

  /** A 10.2 database on Windows: flash recovery area, backslashes, manual shared memory, 300 processes. */
  @Test
  public void olderVersionsAndUnknownCores() throws Exception
  {
    // No hardware table exists in this database, so the 300 processes expected below is the value
    // used when the cores are unknown.
    try (Connection conn = DriverManager.getConnection("jdbc:h2:mem:templatehelper2"))
    {
      EMExecutionContext ctx = new EMExecutionContext();
      ctx.setConnection(conn);
      EMExecutionContext.setExecutionContext(ctx);

      // A Windows-style Oracle base; the expected recovery area location is joined to it with a
      // backslash.
      DbCreateBean bean = bean("10.2.0.5.0", "C:\\app\\oracle");
      StaticTemplateHelper.initialzeDefaultTemplateData(bean);
      assertEquals(bean.getRecoveryAreaLocation(), "{ORACLE_BASE}\\flash_recovery_area");
      assertEquals(bean.getRecoveryAreaSize(), "2048");
      assertEquals(bean.getProcesses(), "300");
      assertEquals(bean.getMemoryMgmtType(), 1);
      assertNull(bean.getTotalMemory());
    }
  }
}
