package oracle.sysman.db.okvhome.ui;

import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import mockit.Mock;
import mockit.MockUp;

import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMTestResult;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

import org.snmp4j.PDU;
import org.snmp4j.ScopedPDU;
import org.snmp4j.Snmp;
import org.snmp4j.Target;
import org.snmp4j.event.ResponseEvent;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.smi.Counter32;
import org.snmp4j.smi.VariableBinding;

import org.testng.Assert;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

/**
 * The SNMPv3 credential test of an OKV server target, whose agent address is read from the
 * repository (an in-memory database here); the agent runs on another machine, so its answer is
 * recorded here.
 */
public class OKVTestSNMPV3CredsTest
{
  private Connection m_conn;

  @BeforeClass
  public void setUp() throws Exception
  {
    m_conn = DriverManager.getConnection("jdbc:h2:mem:okvsnmp");
    Statement s = m_conn.createStatement();
    s.execute("CREATE TABLE mgmt_targets (target_guid VARCHAR(32), target_name VARCHAR(64), target_type VARCHAR(64))");
    s.execute("CREATE TABLE mgmt_target_properties (target_guid VARCHAR(32), property_name VARCHAR(64), property_value VARCHAR(64))");
    s.execute("INSERT INTO mgmt_targets VALUES ('01', 'okv1', 'oracle_okv_server')");
    s.execute("INSERT INTO mgmt_target_properties VALUES ('01', 'hostName', 'localhost'), ('01', 'AgentPort', '16161'), ('01', 'Timeout', '1')");
  }

  @AfterClass
  public void tearDown() throws Exception
  {
    m_conn.close();
  }

  /**
   * A wrong passphrase or an unknown user makes the agent answer with a report, whose error
   * status is zero; the credentials must not be reported as valid.
   */
  @Test
  public void reportFromTheAgentFailsTheTest() throws Exception
  {
    new MockUp<EMSecurityContext>()
    {
      @Mock
      EMSecurityContext getSecurityContext()
      {
        return null;
      }

      @Mock
      Connection getConnection()
      {
        return m_conn;
      }
    };
    new MockUp<Snmp>()
    {
      @Mock
      ResponseEvent send(PDU pdu, Target target)
      {
        PDU report = new ScopedPDU();
        report.setType(PDU.REPORT);
        report.add(new VariableBinding(SnmpConstants.usmStatsUnknownUserNames, new Counter32(1)));
        return new ResponseEvent(this, target.getAddress(), pdu, report, null);
      }
    };
    // Only the attribute values of the credential are read.
    EMCredential cred = (EMCredential) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class<?>[] { EMCredential.class }, (proxy, method, args) -> {
          if ("authProtocol".equals(args[0]))
            return "SHA".toCharArray();
          if ("privProtocol".equals(args[0]))
            return "usmAES128PrivProtocol".toCharArray();
          return ("okv-" + args[0]).toCharArray();
        });

    EMTestResult result = new OKVTestSNMPV3Creds().testCredential("okv1", "oracle_okv_server", cred);

    Assert.assertEquals(result.getExitCode(), -1);
    Assert.assertEquals(result.getError(), "Incorrect credentials or SNMP agent is unreachable");
  }
}
