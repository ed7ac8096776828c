/*
 * Checks that a JMS server targeted to two servers gives two rows from getCollection, each with a
 * handle on its own runtime. The runtimes are dynamic proxies of JMSServerRuntimeMBean, and
 * MBeanUtils.getJMSServerRuntimeMBeans is mocked to return them in order. The model gets a
 * JMSServer handle and the platform server as its connection.
 */
package oracle.sysman.as.wlsc.model.jms.server;

import static org.testng.Assert.assertEquals;

import java.lang.management.ManagementFactory;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;

import javax.management.ObjectName;

import mockit.Mock;
import mockit.MockUp;

import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;

import org.testng.annotations.Test;

import weblogic.management.WebLogicObjectName;
import weblogic.management.runtime.JMSServerRuntimeMBean;

public class JMSServerControlTableModelBeanTest
{
  /**
   * Answers getName and getObjectName from its arguments. A proxy that returns null for a
   * primitive return type throws NullPointerException, so boolean methods return false; every
   * other method returns null.
   */
  private static JMSServerRuntimeMBean runtime(final String name) throws Exception
  {
    final WebLogicObjectName objectName = new WebLogicObjectName("com.bea:Name=" + name + ",Type=JMSServerRuntime");
    return (JMSServerRuntimeMBean) Proxy.newProxyInstance(JMSServerRuntimeMBean.class.getClassLoader(),
      new Class<?>[] { JMSServerRuntimeMBean.class }, (proxy, method, args) -> {
        if (method.getName().equals("getName"))
          return name;
        if (method.getName().equals("getObjectName"))
          return objectName;
        return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
      });
  }

  /** A JMS server on two servers gives two rows, each acting on its own runtime. */
  @Test
  public void testEachRowTargetsItsOwnRuntime() throws Exception
  {
    // The names differ only in the server after the @, as runtimes of one JMS server on ms1 and
    // ms2.
    final List<JMSServerRuntimeMBean> runtimes = Arrays.asList(runtime("JMSServer-0@ms1"), runtime("JMSServer-0@ms2"));
    new MockUp<MBeanUtils>()
    {
      @Mock
      List<JMSServerRuntimeMBean> getJMSServerRuntimeMBeans(WLSModelContext modelContext, JMXHandle handle)
      {
        return runtimes;
      }
    };
    JMSServerControlTableModelBean model = new JMSServerControlTableModelBean();
    model.setMasConn(ManagementFactory.getPlatformMBeanServer());
    model.setHandle(new JMXHandle(new ObjectName("com.bea:Name=JMSServer-0,Type=JMSServer")).toString());

    List<ConsoleValueObject> rows = model.getCollection();

    assertEquals(rows.size(), 2);
    // Row i must point at runtime i, so the rows must keep the order of the runtimes.
    for (int i = 0; i < 2; i++)
      assertEquals(((JMXHandle) rows.get(i).getHandle()).getObjectName(), runtimes.get(i).getObjectName());
  }
}
