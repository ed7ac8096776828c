/*
 * Checks that populateServerTable leaves the domain runtime connection on the context passed to it
 * unchanged. An anonymous BaseServerTableModelBean returns a plain ServerTableBean for each row
 * instead of reading configuration, and localized messages are mocked to return their key. After
 * one row is populated for server ms1 against the platform MBean server, the test checks by
 * identity that the context still holds that same connection.
 */
package oracle.sysman.as.wlsc.model.env.server;

import static org.testng.Assert.assertSame;

import java.lang.management.ManagementFactory;
import java.util.ArrayList;
import java.util.List;

import javax.management.MBeanServer;
import javax.management.ObjectName;

import mockit.Mock;
import mockit.MockUp;

import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.env.server.ServerTableBean;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;

import org.testng.annotations.Test;

public class BaseServerTableModelBeanTest
{
  /** The runtime work of each row runs on its own context, so the page's context keeps its connection. */
  @Test
  public void testRuntimeWorkLeavesSharedConnection() throws Exception
  {
    // JMockit redirects getLocalizedMessage to return the key, so no resource bundle has to be
    // found while rows are built.
    new MockUp<MessageUtils>()
    {
      @Mock
      String getLocalizedMessage(String baseName, String key)
      {
        return key;
      }
    };
    MBeanServer conn = ManagementFactory.getPlatformMBeanServer();
    BaseServerTableModelBean model = new BaseServerTableModelBean()
    {
      public List<ConsoleValueObject> getCollection()
      {
        return null;
      }

      protected ServerTableBean getServerConfigTableBean(WLSModelContext modelContext, WLSMBeanWrapper serverMBean,
                                                         List<String> chosenColumns, String wlsDomainVersion)
      {
        return new ServerTableBean();
      }
    };
    WLSModelContext context = new WLSModelContext(model);
    context.setDomainRuntimeMBeanServerConnection(conn);

    model.populateServerTable(context, new WLSMBeanWrapper[] {
      new WLSMBeanWrapper(conn, new ObjectName("com.bea:Type=Server,Name=ms1")) }, new ArrayList<String>(), "12.2.1");

    // assertSame compares references: a new connection object fails the test even if it points at
    // the same server.
    assertSame(context.getDomainRuntimeMBeanServerConnection(), conn);
  }
}
