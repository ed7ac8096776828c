package oracle.sysman.core.sec.config.omr;

import java.util.Properties;

import javax.management.Attribute;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

/**
 * A data source of the application server, reached over its configuration MBeans, whose
 * connections to the repository are made secure (TLS with the given trust and key stores) or
 * plain: the stores are the JDBC driver properties of the data source.
 *
 * The changes are made inside the caller's edit session; the caller saves and activates them.
 */
public class SecureDataSource
{
  private static final String[] STRING_SIGNATURE = new String[] { "java.lang.String" };

  private final MBeanServerConnection m_conn;
  private final ObjectName m_jdbcSystemResource;

  public SecureDataSource(MBeanServerConnection conn, ObjectName jdbcSystemResource)
  {
    m_conn = conn;
    m_jdbcSystemResource = jdbcSystemResource;
  }

  /** Makes the data source's connections secure with the configuration given to with(). */
  public Secure secure()
  {
    return new Secure();
  }

  /** Takes the TLS properties off the data source, so that its connections are plain. */
  public void unsecure() throws Exception
  {
    ObjectName props = driverProperties();
    for (JDBCProperties p : JDBCProperties.values())
    {
      ObjectName prop = lookup(props, p.toString());
      if (prop != null)
        m_conn.invoke(props, "destroyProperty", new Object[] { prop },
                      new String[] { ObjectName.class.getName() });
    }
  }

  public class Secure
  {
    /** Sets the configuration's JDBC properties on the data source, creating those it lacks. */
    public void with(SecureOMRConfig config) throws Exception
    {
      ObjectName props = driverProperties();
      Properties jdbc = config.toJdbcProperties();
      for (String name : jdbc.stringPropertyNames())
      {
        ObjectName prop = lookup(props, name);
        if (prop == null)
        {
          m_conn.invoke(props, "createProperty", new Object[] { name }, STRING_SIGNATURE);
          prop = lookup(props, name);
        }
        m_conn.setAttribute(prop, new Attribute("Name", name));
        m_conn.setAttribute(prop, new Attribute("Value", jdbc.getProperty(name)));
      }
    }
  }

  private ObjectName driverProperties() throws Exception
  {
    ObjectName resource = (ObjectName)m_conn.getAttribute(m_jdbcSystemResource, "JDBCResource");
    ObjectName driverParams = (ObjectName)m_conn.getAttribute(resource, "JDBCDriverParams");
    return (ObjectName)m_conn.getAttribute(driverParams, "Properties");
  }

  private ObjectName lookup(ObjectName props, String name) throws Exception
  {
    return (ObjectName)m_conn.invoke(props, "lookupProperty", new Object[] { name }, STRING_SIGNATURE);
  }
}
