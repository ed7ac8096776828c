/*
 * Builds data source MBean trees in a private MBean server and checks the type code and display
 * values a DSInfo reads from them. list registers one data source's child beans, a JDBCDataSource
 * bean naming them, and a JDBCSystemResource over it, then builds a DSInfo on the system resource.
 * Attributes is the MBean for every node: it holds name and value pairs and answers reads of them.
 * Each data source name can be registered once, because the server refuses a second MBean under
 * the same ObjectName.
 */
package oracle.sysman.emas.model.jdbc;

import static org.testng.Assert.assertEquals;

import java.util.HashMap;
import java.util.Map;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.AttributeNotFoundException;
import javax.management.DynamicMBean;
import javax.management.MBeanInfo;
import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.ObjectName;

import org.testng.annotations.Test;

/**
 * A data source as the data source pages list it, read from its JDBCSystemResource MBean tree:
 * its type from the server's DatasourceType where the server has one, else from its settings.
 */
public class DSInfoTest
{
  /**
   * A new server rather than the platform one, so these registrations stay within this test class.
   */
  private final MBeanServer server = MBeanServerFactory.newMBeanServer();

  @Test
  public void tellsTheTypeOfEachDataSource() throws Exception
  {
    // A DatasourceType attribute decides the type: UCP gives "3" even though the driver is
    // Oracle's.
    assertEquals(list("ucp", "UCP", "oracle.jdbc.OracleDriver", null, null), "3");
    // Without DatasourceType, an Oracle driver with ONS nodes gives "1", a DataSourceList gives
    // "2", and ONS nodes with another vendor's driver still give "0".
    assertEquals(list("agl", null, "oracle.jdbc.OracleDriver", "ons1:6200", null), "1");
    assertEquals(list("multi", null, null, null, "ds1,ds2"), "2");
    assertEquals(list("generic", null, "org.h2.Driver", "ons1:6200", null), "0");

    // The agl tree registered above is still in the server, so this DSInfo reads it again for the
    // display name and the first JNDI name.
    DSInfo gridLink = new DSInfo(new ObjectName("com.bea:Type=JDBCSystemResource,Name=agl"), server, true, false, false);
    assertEquals(gridLink.getDsTypeDisplayString(), "GridLink");
    assertEquals(gridLink.getJndiName(), "jdbc/agl");
  }

  /** Registers a data source's tree and gives the type that its light listing reads. */
  private String list(String name, String typeInMBean, String driver, String onsNodes, String dsList) throws Exception
  {
    ObjectName params = bean(name, "JDBCDataSourceParams", "JNDINames", new String[] { "jdbc/" + name },
                             "DataSourceList", dsList);
    ObjectName pool = bean(name, "JDBCConnectionPoolParams");
    ObjectName driverParams = bean(name, "JDBCDriverParams", "DriverName", driver, "Properties", null);
    ObjectName xa = bean(name, "JDBCXAParams");
    ObjectName oracle = bean(name, "JDBCOracleParams", "OnsNodeList", onsNodes);
    Object[] resource = { "JDBCDataSourceParams", params, "JDBCConnectionPoolParams", pool, "JDBCDriverParams",
                          driverParams, "JDBCXAParams", xa, "JDBCOracleParams", oracle };
    // DatasourceType is appended only when given; otherwise the bean has no such attribute, as on
    // a server that lacks it.
    if (typeInMBean != null)
    {
      Object[] typed = new Object[resource.length + 2];
      System.arraycopy(resource, 0, typed, 0, resource.length);
      typed[resource.length] = "DatasourceType";
      typed[resource.length + 1] = typeInMBean;
      resource = typed;
    }
    ObjectName system = new ObjectName("com.bea:Type=JDBCSystemResource,Name=" + name);
    // Targets is an empty array, so the data source is deployed nowhere.
    server.registerMBean(new Attributes("JDBCResource", bean(name, "JDBCDataSource", resource), "Targets",
                                        new ObjectName[0]), system);
    return new DSInfo(system, server, true, false, false).getDsType();
  }

  private ObjectName bean(String ds, String type, Object... attributes) throws Exception
  {
    ObjectName name = new ObjectName("com.bea:Type=" + type + ",Name=" + ds);
    server.registerMBean(new Attributes(attributes), name);
    return name;
  }

  /** An MBean of the server as the pages read it: named attributes only. */
  public static class Attributes implements DynamicMBean
  {
    private final Map<String, Object> m_values = new HashMap<String, Object>();

    Attributes(Object... namesAndValues)
    {
      // Entries are read in pairs, name then value; a later pair with the same name replaces the
      // earlier one, and an odd count fails with ArrayIndexOutOfBoundsException.
      for (int i = 0; i < namesAndValues.length; i += 2)
        m_values.put((String) namesAndValues[i], namesAndValues[i + 1]);
    }

    public Object getAttribute(String name) throws AttributeNotFoundException
    {
      // Absent names fail, but a name stored with null, such as Properties, returns null, so a
      // missing attribute and an empty one stay apart.
      if (!m_values.containsKey(name))
        throw new AttributeNotFoundException(name);
      return m_values.get(name);
    }

    public AttributeList getAttributes(String[] names)
    {
      AttributeList list = new AttributeList();
      // Names not held are left out of the list rather than failing the call.
      for (String name : names)
        if (m_values.containsKey(name))
          list.add(new Attribute(name, m_values.get(name)));
      return list;
    }

    public void setAttribute(Attribute attribute)
    {
      m_values.put(attribute.getName(), attribute.getValue());
    }

    public AttributeList setAttributes(AttributeList attributes)
    {
      return attributes;
    }

    public Object invoke(String action, Object[] params, String[] signature)
    {
      // Plain nodes have no operations; BulkOperations in TargetUtilsTest overrides this.
      throw new UnsupportedOperationException(action);
    }

    public MBeanInfo getMBeanInfo()
    {
      // Describes no attributes or operations, so readers must ask for attributes by name.
      return new MBeanInfo(getClass().getName(), "", null, null, null, null);
    }
  }
}
