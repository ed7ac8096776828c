/*
 * Each DataSource object serves as three MBeans named com.bea:Name=<name>,Type=<type>. Its two
 * ObjectName getters return the names of its other registrations, so a caller can go from system
 * resource to descriptor to driver settings. The test registers opssDS and opssDS2, whose name
 * contains the first, and asks for the details of opssDS2.
 */
package oracle.sysman.emas.model.security.config;

import java.util.Arrays;

import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.ObjectName;
import javax.management.StandardMBean;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * Moving the security stores to a database fills the driver and URL in from the domain's JDBC data
 * source that the user picks.
 */
public class ChangeProviderAdminBeanTest
{
  public interface JDBCSystemResourceMBean
  {
    ObjectName getJDBCResource();
  }

  public interface JDBCDataSourceBeanMBean
  {
    String getName();

    ObjectName getJDBCDriverParams();
  }

  public interface JDBCDriverParamsBeanMBean
  {
    String getDriverName();

    String getUrl();
  }

  /** A data source of the domain: its system resource, its descriptor and its driver settings. */
  public static class DataSource implements JDBCSystemResourceMBean, JDBCDataSourceBeanMBean, JDBCDriverParamsBeanMBean
  {
    final String name;
    final String url;

    DataSource(String name, String url)
    {
      this.name = name;
      this.url = url;
    }

    public ObjectName getJDBCResource()
    {
      return name("JDBCDataSourceBean");
    }

    public String getName()
    {
      return name;
    }

    public ObjectName getJDBCDriverParams()
    {
      return name("JDBCDriverParamsBean");
    }

    public String getDriverName()
    {
      return "oracle.jdbc.OracleDriver";
    }

    public String getUrl()
    {
      return url;
    }

    /**
     * ObjectName's constructor throws a checked exception, so it is wrapped as unchecked to let
     * the attribute getters call this method.
     */
    ObjectName name(String type)
    {
      try
      {
        return new ObjectName("com.bea:Name=" + name + ",Type=" + type);
      }
      catch (Exception e)
      {
        throw new IllegalStateException(e);
      }
    }

    /**
     * StandardMBean with an explicit interface exposes only that interface's attributes, which
     * lets one object carry three MBeans of different types.
     */
    void register(MBeanServer server) throws Exception
    {
      server.registerMBean(new StandardMBean(this, JDBCSystemResourceMBean.class), name("JDBCSystemResource"));
      server.registerMBean(new StandardMBean(this, JDBCDataSourceBeanMBean.class), name("JDBCDataSourceBean"));
      server.registerMBean(new StandardMBean(this, JDBCDriverParamsBeanMBean.class), name("JDBCDriverParamsBean"));
    }
  }

  @Test
  public void detailsAreThoseOfTheDataSourceNamedNotOfOneWhoseNameItContains() throws Exception
  {
    MBeanServer server = MBeanServerFactory.newMBeanServer();
    new DataSource("opssDS", "jdbc:oracle:thin:@//db1:1521/opss").register(server);
    // Registered second, after the data source whose name is a prefix of its own.
    new DataSource("opssDS2", "jdbc:oracle:thin:@//db2:1521/opss").register(server);

    // The expected list holds the driver and URL of opssDS2 (db2, not db1), followed by an empty
    // third entry.
    Assert.assertEquals(new ChangeProviderAdminBean().getDataSourceDetails(server, "opssDS2"),
                        Arrays.asList("oracle.jdbc.OracleDriver", "jdbc:oracle:thin:@//db2:1521/opss", ""));
  }
}
