/*
 * Checks that JdbcAppConfigConnPoolRegionModelBean can fetch, edit and save a JDBC data source
 * whose driver params have no Properties child. Three standard MBeans are registered on the
 * platform MBean server. The data source bean points to the driver-params and pool-params beans by
 * ObjectName, and Driver's getProperties returns null. The test changes only the URL and checks
 * that update writes it back while the driver name stays as it was.
 */
package oracle.sysman.as.wlsc.model.deployment.jdbc.config;

import static org.testng.Assert.assertEquals;

import java.lang.management.ManagementFactory;

import javax.management.MBeanServer;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.cvo.deployment.DeploymentPlanForm;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;

import org.testng.annotations.Test;

public class JdbcAppConfigConnPoolRegionModelBeanTest
{
  /**
   * Standard MBean interface for Desc; its two ObjectName getters are how the model finds the
   * driver and pool params beans.
   */
  public interface DescMBean
  {
    String getName();
    ObjectName getJDBCDriverParams();
    ObjectName getJDBCConnectionPoolParams();
  }

  public static class Desc implements DescMBean
  {
    private final ObjectName driver;
    private final ObjectName pool;

    public Desc(ObjectName driver, ObjectName pool)
    {
      this.driver = driver;
      this.pool = pool;
    }

    public String getName()
    {
      return "poolDS";
    }

    public ObjectName getJDBCDriverParams()
    {
      return driver;
    }

    public ObjectName getJDBCConnectionPoolParams()
    {
      return pool;
    }
  }

  /**
   * With both getter and setter, Url and DriverName are writable attributes, so update can change
   * them through JMX.
   */
  public interface DriverMBean
  {
    String getUrl();
    void setUrl(String url);
    String getDriverName();
    void setDriverName(String driverName);
    ObjectName getProperties();
  }

  /** Driver params with no Properties child. */
  public static class Driver implements DriverMBean
  {
    private String url = "jdbc:test:old";
    private String driverName = "test.OldDriver";

    public String getUrl()
    {
      return url;
    }

    public void setUrl(String url)
    {
      this.url = url;
    }

    public String getDriverName()
    {
      return driverName;
    }

    public void setDriverName(String driverName)
    {
      this.driverName = driverName;
    }

    /**
     * A null ObjectName here means the driver params have no Properties child.
     */
    public ObjectName getProperties()
    {
      return null;
    }
  }

  public interface PoolMBean
  {
    int getMaxCapacity();
  }

  /**
   * Read-only pool params; MaxCapacity is always 15.
   */
  public static class Pool implements PoolMBean
  {
    public int getMaxCapacity()
    {
      return 15;
    }
  }

  /** A data source whose driver params hold no properties is fetched, edited and saved. */
  @Test
  public void savesDriverParamsWithoutProperties() throws Exception
  {
    final MBeanServer server = ManagementFactory.getPlatformMBeanServer();
    ObjectName descName = new ObjectName("com.bea:Type=JDBCDataSourceBean,Name=poolDS");
    ObjectName driverName = new ObjectName("com.bea:Type=JDBCDriverParamsBean,Name=poolDS");
    ObjectName poolName = new ObjectName("com.bea:Type=JDBCConnectionPoolParamsBean,Name=poolDS");
    Driver driver = new Driver();
    server.registerMBean(new Desc(driverName, poolName), descName);
    server.registerMBean(driver, driverName);
    server.registerMBean(new Pool(), poolName);
    try
    {
      // Wraps the data source bean by name on the same server, so the model reaches the driver and
      // pool beans by following its ObjectName attributes.
      final WLSMBeanWrapper desc = new WLSMBeanWrapper(server, descName);
      JdbcAppConfigConnPoolRegionModelBean model = new JdbcAppConfigConnPoolRegionModelBean()
      {
        {
          // The edit and runtime connections are the same server, so reads and writes reach the
          // same registered beans.
          getWLSModelContext().setDomainEditMBeanServerConnection(server);
          getWLSModelContext().setDomainRuntimeMBeanServerConnection(server);
        }

        // Hands the model the wrapper above, so it works on poolDS.
        @Override
        public WLSMBeanWrapper getDataSourceDescBean()
        {
          return desc;
        }
      };
      // doFetch fills the model's connection-pool form from the registered beans before anything
      // is edited.
      model.doFetch(null, new DeploymentPlanForm());
      model.getJdbcDataSourceConfigConnectionPoolBean().setUrl("jdbc:test:new");

      // update writes the form back to the MBeans; the driver params' Properties child is null,
      // and the save must still go through.
      model.update(null);

      assertEquals(driver.getUrl(), "jdbc:test:new");
      // The driver name was not edited, so it keeps the value it had when fetched.
      assertEquals(driver.getDriverName(), "test.OldDriver");
    }
    finally
    {
      // Unregistered even if an assertion fails, so the names are free on the JVM-wide platform
      // server.
      server.unregisterMBean(descName);
      server.unregisterMBean(driverName);
      server.unregisterMBean(poolName);
    }
  }
}
