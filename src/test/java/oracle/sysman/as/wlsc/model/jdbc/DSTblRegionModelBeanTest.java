/*
 * Checks that testDS returns one result per selected row, in row order. Pool standard MBeans stand
 * in for two data source runtimes on ms1: the testPool of one returns null, and the other returns
 * a reason. A third row has no runtime handle. The results must read Successful, then Failed with
 * a message that ends in the reason and names the server, then Incompatible.
 */
package oracle.sysman.as.wlsc.model.jdbc;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.lang.management.ManagementFactory;
import java.util.Arrays;
import java.util.List;

import javax.management.MBeanServer;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.cvo.deployment.jdbc.JDBCDataSourceMonitorStatisticsTableBean;
import oracle.sysman.as.wlsc.model.cvo.jdbc.JDBCDataSourceTestResultBean;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;

import org.testng.annotations.Test;

public class DSTblRegionModelBeanTest
{
  public interface PoolMBean
  {
    String testPool();
  }

  public static class Pool implements PoolMBean
  {
    /**
     * Returned by testPool; as the assertions show, null stands for a passing test and any text
     * for the failure reason.
     */
    private final String outcome;

    public Pool(String outcome)
    {
      this.outcome = outcome;
    }

    public String testPool()
    {
      return outcome;
    }
  }

  /**
   * Builds a table row with a display name and, unless runtime is null, a handle on that runtime
   * MBean; a row without a handle is the one that cannot be tested.
   */
  private static JDBCDataSourceMonitorStatisticsTableBean row(String name, ObjectName runtime)
  {
    JDBCDataSourceMonitorStatisticsTableBean row = new JDBCDataSourceMonitorStatisticsTableBean();
    row.setName(name);
    row.setRuntimeHandle(runtime == null ? null : new JMXHandle(runtime));
    return row;
  }

  /** Each selected row yields one result: passed, failed with the pool's reason, or not testable. */
  @Test
  public void testDSReportsEachRowsOutcome() throws Exception
  {
    final MBeanServer server = ManagementFactory.getPlatformMBeanServer();
    ObjectName good = new ObjectName("com.bea:Type=JDBCDataSourceRuntime,Name=goodDS,ServerRuntime=ms1");
    ObjectName bad = new ObjectName("com.bea:Type=JDBCDataSourceRuntime,Name=badDS,ServerRuntime=ms1");
    server.registerMBean(new Pool(null), good);
    server.registerMBean(new Pool("connection refused"), bad);
    try
    {
      DSTblRegionModelBean model = new DSTblRegionModelBean()
      {
        {
          // The instance initializer sets the runtime connection on the model's context before
          // testDS runs, since testDS is given only rows.
          getWLSModelContext().setDomainRuntimeMBeanServerConnection(server);
        }
      };
      List<JDBCDataSourceTestResultBean> results = model.testDS(Arrays.asList(row("goodDS", good),
        row("badDS", bad), row("appDS", null)));

      assertEquals(results.size(), 3);
      assertEquals(results.get(0).getName(), "goodDS");
      assertEquals(results.get(0).getResult(), "Successful");
      assertEquals(results.get(1).getResult(), "Failed");
      // The message is also the assertion text, so a failure shows it; the leading space shows the
      // reason follows other text.
      assertTrue(results.get(1).getMessage().endsWith(" connection refused"), results.get(1).getMessage());
      // The server name ms1 appears only in the ServerRuntime key of the runtime's object name.
      assertTrue(results.get(1).getMessage().contains("ms1"), results.get(1).getMessage());
      assertEquals(results.get(2).getName(), "appDS");
      assertEquals(results.get(2).getResult(), "Incompatible");
    }
    finally
    {
      server.unregisterMBean(good);
      server.unregisterMBean(bad);
    }
  }
}
