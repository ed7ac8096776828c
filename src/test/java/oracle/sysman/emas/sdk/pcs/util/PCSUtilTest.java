/*
 * Sets up an in-memory H2 database with the target, system member and membership tables and makes
 * its connection the current EMExecutionContext's. It then asks PCSUtil whether a shutdown or a
 * start may run. The context is cleared in the outer finally so that later code does not pick up
 * this connection.
 */
package oracle.sysman.emas.sdk.pcs.util;

import static org.testng.Assert.assertTrue;
import static org.testng.Assert.fail;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.EMSystemException;

import org.testng.annotations.Test;

/**
 * The console's process control check: a target of the EM system itself is never started or
 * stopped, and a domain whose every server is refused is refused as a whole.
 */
public class PCSUtilTest
{
  @Test
  public void emSystemTargetsAndTheirDomainAreRefused() throws Exception
  {
    // A named in-memory H2 database lasts only while a connection to it is open, so it is gone
    // once this try block closes the connection.
    try (Connection conn = DriverManager.getConnection("jdbc:h2:mem:pcsutil"))
    {
      EMExecutionContext ctx = new EMExecutionContext();
      ctx.setConnection(conn);
      // PCSUtil gets no connection as a parameter; it must reach the database through this
      // context.
      EMExecutionContext.setExecutionContext(ctx);
      try (Statement st = conn.createStatement())
      {
        st.execute("CREATE TABLE MGMT_TARGETS (TARGET_NAME VARCHAR(64), TARGET_TYPE VARCHAR(64), TARGET_GUID VARCHAR(32),"
                   + " HOST_NAME VARCHAR(64), EMD_URL VARCHAR(128))");
        st.execute("CREATE TABLE GC_SYSTEM_MEMBERS (SYSTEM_GUID VARCHAR(32), MEMBER_GUID VARCHAR(32))");
        st.execute("CREATE TABLE MGMT_FLAT_TARGET_MEMBERSHIPS (COMPOSITE_TARGET_NAME VARCHAR(64),"
                   + " COMPOSITE_TARGET_TYPE VARCHAR(64), MEMBER_TARGET_TYPE VARCHAR(64), MEMBER_TARGET_GUID VARCHAR(32))");
        // One repository target R1 and two servers, S1 and S2, on the same host.
        st.execute("INSERT INTO MGMT_TARGETS VALUES ('Management Services and Repository', 'oracle_emrep', 'R1', 'oms1', NULL),"
                   + " ('EMGC_ADMINSERVER', 'weblogic_j2eeserver', 'S1', 'oms1', 'https://oms1:3872/emd/main/'),"
                   + " ('EMGC_OMS1', 'weblogic_j2eeserver', 'S2', 'oms1', 'https://oms1:3872/emd/main/')");
        // Both servers are members of the repository system, the link that marks them as targets
        // of the EM system.
        st.execute("INSERT INTO GC_SYSTEM_MEMBERS VALUES ('R1', 'S1'), ('R1', 'S2')");
        // Both servers belong to the one domain, so every server of the domain is refused.
        st.execute("INSERT INTO MGMT_FLAT_TARGET_MEMBERSHIPS VALUES ('/EMGC_GCDomain/GCDomain', 'weblogic_domain',"
                   + " 'weblogic_j2eeserver', 'S1'), ('/EMGC_GCDomain/GCDomain', 'weblogic_domain', 'weblogic_j2eeserver', 'S2')");
      }
      try
      {
        // A shutdown of a system server must fail with EMSystemException, whose concise message
        // names the target.
        PCSUtil.validatePCTLOperationOnTarget("shutdown", "EMGC_OMS1", "weblogic_j2eeserver");
        fail("an EM system server was let through");
      }
      catch (EMSystemException e)
      {
        assertTrue(e.getConciseMessage().getLocalizedMessage().contains("EMGC_OMS1"));
      }
      try
      {
        // The domain is refused with EMApplicationException, whose detail names each of its
        // refused servers.
        PCSUtil.validatePCTLOperationOnTarget("start", "/EMGC_GCDomain/GCDomain", "weblogic_domain");
        fail("a domain of EM system servers was let through");
      }
      catch (EMApplicationException e)
      {
        String detail = e.getExceptionMessage().getDetailMessage().getLocalizedMessage();
        assertTrue(detail.contains("EMGC_ADMINSERVER") && detail.contains("EMGC_OMS1"), detail);
      }
    }
    finally
    {
      // Runs even when an assertion fails, so the context never keeps this connection past the
      // test.
      EMExecutionContext.clearExecutionContext();
    }
  }
}
