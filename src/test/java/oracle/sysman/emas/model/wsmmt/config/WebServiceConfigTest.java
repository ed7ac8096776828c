/*
 * Registers a map-backed dynamic MBean in the platform MBean server under a web service config
 * name, and wraps it in WebServiceConfig. It then checks what the wrapper reads and which of the
 * given changes it writes through. The MBean is unregistered in a finally block, because the
 * platform server is shared by the whole JVM and a second registration under the same name would
 * fail.
 */
package oracle.sysman.emas.model.wsmmt.config;

import java.lang.management.ManagementFactory;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.DynamicMBean;
import javax.management.MBeanInfo;
import javax.management.MBeanServer;
import javax.management.ObjectName;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * A web service's config MBean read and written through its config wrapper: only the attributes
 * that the wrapper names are written, a missing value is left alone, and an attribute without a
 * value is left out of what is read.
 */
public class WebServiceConfigTest
{
  /** An MBean that keeps its attributes in a map. */
  static class MapMBean implements DynamicMBean
  {
    /**
     * The test reads and seeds this map directly; a name never set reads as null.
     */
    final Map<String, Object> values = new HashMap<String, Object>();

    public Object getAttribute(String name)
    {
      // Null for an attribute that was never set, which is the case the wrapper must leave out of
      // its read map.
      return values.get(name);
    }

    public void setAttribute(Attribute attribute)
    {
      values.put(attribute.getName(), attribute.getValue());
    }

    public AttributeList getAttributes(String[] names)
    {
      AttributeList list = new AttributeList();
      // Every requested name gets an entry, null values included, so a read through here would
      // leave it to the wrapper to drop the valueless ones.
      for (String name : names)
        list.add(new Attribute(name, values.get(name)));
      return list;
    }

    public AttributeList setAttributes(AttributeList attributes)
    {
      // Stores nothing, so the test can only pass if the wrapper writes each attribute through
      // setAttribute.
      return attributes;
    }

    public Object invoke(String action, Object[] params, String[] signature)
    {
      // The bean has no operations; any invoke fails.
      throw new UnsupportedOperationException(action);
    }

    public MBeanInfo getMBeanInfo()
    {
      // The metadata describes no attributes or operations.
      return new MBeanInfo(MapMBean.class.getName(), "", null, null, null, null);
    }
  }

  @Test
  public void writesOnlyItsWritableAttributesAndReadsThoseWithValues() throws Exception
  {
    MBeanServer server = ManagementFactory.getPlatformMBeanServer();
    ObjectName name = new ObjectName("oracle.j2ee.config:type=WebServicesConfig.WebServiceConfig,name=OrderService");
    MapMBean mbean = new MapMBean();
    // Two values are seeded and EXPOSE_WSDL is left unset, to see both sides of the read.
    mbean.values.put(WebServiceConfig.NAME, "OrderService");
    mbean.values.put(WebServiceConfig.EXPOSE_TESTPAGE, Boolean.TRUE);
    server.registerMBean(mbean, name);
    try
    {
      WebServiceConfig config = new WebServiceConfig(server, name);
      // A Hashtable holds no null values, so an attribute without a value can only be absent from
      // the map, never mapped to null.
      Hashtable<String, Object> read = config.getReadAttributeMap();
      Assert.assertEquals(read.get(WebServiceConfig.NAME), "OrderService");
      Assert.assertEquals(read.get(WebServiceConfig.EXPOSE_TESTPAGE), Boolean.TRUE);
      Assert.assertFalse(read.containsKey(WebServiceConfig.EXPOSE_WSDL));

      // EXPOSE_WSDL is one of the attributes the wrapper writes and NAME is not, so the first
      // change must be applied and the second skipped.
      Hashtable<String, Object> changes = new Hashtable<String, Object>();
      changes.put(WebServiceConfig.EXPOSE_WSDL, Boolean.FALSE);
      changes.put(WebServiceConfig.NAME, "Renamed");
      config.writeAttributes(changes);

      Assert.assertEquals(mbean.values.get(WebServiceConfig.EXPOSE_WSDL), Boolean.FALSE);
      // NAME keeps its old value, although the change map held a new one.
      Assert.assertEquals(mbean.values.get(WebServiceConfig.NAME), "OrderService");
      // EXPOSE_TESTPAGE was not in the changes and keeps its value; it is not cleared.
      Assert.assertEquals(mbean.values.get(WebServiceConfig.EXPOSE_TESTPAGE), Boolean.TRUE);
    }
    finally
    {
      server.unregisterMBean(name);
    }
  }
}
