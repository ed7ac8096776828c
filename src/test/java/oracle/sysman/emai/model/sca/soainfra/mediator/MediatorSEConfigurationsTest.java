/*
 * Checks that MediatorSEConfigurations saves a changed setting without overwriting the settings it
 * failed to read in init. A DynamicMBean is registered under the MediatorConfig object name on a
 * private MBean server. Its getters always throw, and its setters record values in a map that the
 * test then inspects.
 */
package oracle.sysman.emai.model.sca.soainfra.mediator;

import static org.testng.Assert.assertEquals;

import java.util.HashMap;
import java.util.Map;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.DynamicMBean;
import javax.management.MBeanInfo;
import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.ObjectName;

import org.testng.annotations.Test;

public class MediatorSEConfigurationsTest
{
  /** The engine's MediatorConfig MBean, holding the server's settings; reading them fails. */
  private static class MediatorConfig implements DynamicMBean
  {
    /**
     * Holds every attribute written through setAttribute or setAttributes. The test seeds it
     * directly, without going through the MBean server, to give the settings the server already
     * holds.
     */
    private final Map<String, Object> m_attrs = new HashMap<String, Object>();

    public Object getAttribute(String name)
    {
      // Every read fails, so init gets no values from this bean.
      throw new IllegalStateException("not readable");
    }

    public AttributeList getAttributes(String[] names)
    {
      throw new IllegalStateException("not readable");
    }

    public void setAttribute(Attribute attr)
    {
      m_attrs.put(attr.getName(), attr.getValue());
    }

    public AttributeList setAttributes(AttributeList attrs)
    {
      for (Object attr : attrs)
        setAttribute((Attribute)attr);
      // Returns the given list unchanged, as if every attribute in it were set.
      return attrs;
    }

    public Object invoke(String op, Object[] params, String[] sig)
    {
      return null;
    }

    public MBeanInfo getMBeanInfo()
    {
      // Declares no attributes or operations. The server still routes calls to the methods above,
      // because a DynamicMBean answers them directly.
      return new MBeanInfo(MediatorConfig.class.getName(), "", null, null, null, null);
    }
  }

  @Test
  public void saveAfterAFailedReadKeepsTheSettingsNotChanged() throws Exception
  {
    MBeanServer server = MBeanServerFactory.newMBeanServer();
    MediatorConfig bean = new MediatorConfig();
    bean.m_attrs.put("DeferredWorkerThreadCount", "4");
    bean.m_attrs.put("Parameters", "retries=3");
    // This is the object name that MediatorSEConfigurations has to find for init and save to reach
    // the bean.
    server.registerMBean(bean, new ObjectName("oracle.as.soainfra.config:name=mediator,type=MediatorConfig"));

    MediatorSEConfigurations config = new MediatorSEConfigurations(null, server);
    config.init();
    config.setMetricsLevel("Disabled");
    // Only MetricsLevel was changed, so it must be written while the two seeded values stay as
    // they were.
    config.save();

    assertEquals(bean.m_attrs.get("MetricsLevel"), "Disabled");
    assertEquals(bean.m_attrs.get("DeferredWorkerThreadCount"), "4");
    assertEquals(bean.m_attrs.get("Parameters"), "retries=3");
  }
}
