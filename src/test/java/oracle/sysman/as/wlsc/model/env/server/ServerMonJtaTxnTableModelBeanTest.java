/*
 * Checks goFLCommit against a JTA runtime name that the test does not register. The call must
 * return an empty first element and, as the second, every Xid joined by commas in handle order.
 * The anonymous subclass's initializer gives the model's context the platform MBean server before
 * any handle is set.
 */
package oracle.sysman.as.wlsc.model.env.server;

import static org.testng.Assert.assertEquals;

import java.lang.management.ManagementFactory;
import java.util.Arrays;

import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.handles.JTATransactionHandle;

import org.testng.annotations.Test;

public class ServerMonJtaTxnTableModelBeanTest
{
  /** A server without the transaction runtime: each forced commit fails, reported by its own Xid. */
  @Test
  public void testFailedForcedCommitReportsEachXid() throws Exception
  {
    ObjectName jta = new ObjectName("com.bea:Type=JTARuntime,Name=JTARuntime,ServerRuntime=ms1,Location=ms1");
    ServerMonJtaTxnTableModelBean model = new ServerMonJtaTxnTableModelBean()
    {
      {
        getWLSModelContext().setDomainRuntimeMBeanServerConnection(ManagementFactory.getPlatformMBeanServer());
      }
    };
    model.setIncludedHandles(Arrays.asList(new JTATransactionHandle(jta, "xid-1"),
      new JTATransactionHandle(jta, "xid-2")));

    String[] ret = model.goFLCommit();

    assertEquals(ret[0], "");
    assertEquals(ret[1], "xid-1,xid-2");
  }
}
