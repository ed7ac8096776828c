package oracle.sysman.emai.model.gc.osb.regions;

import static org.testng.Assert.assertEquals;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Collections;

import org.testng.annotations.Test;

public class OSBGraphDataUtilTest
{
  /**
   * A project's graph starts from its own proxy services only: those of a project whose name
   * begins with the same letters (P1 and P10) stay out.
   */
  @Test
  public void startsFromTheProjectsOwnProxyServicesOnly() throws Exception
  {
    String url = "jdbc:h2:mem:osbStartingNodes";
    try (Connection setup = DriverManager.getConnection(url))
    {
      Statement st = setup.createStatement();
      st.execute("CREATE TABLE gc_metric_str_values_latest (metric_group_name VARCHAR(64), "
                 + "metric_column_name VARCHAR(64), entity_name VARCHAR(64), entity_type VARCHAR(64), "
                 + "key_part_1 VARCHAR(256))");
      st.execute("INSERT INTO gc_metric_str_values_latest VALUES "
                 + "('ProxyServiceDependency', 'dependentServiceId', 'osb1', 'osb_domain', 'ProxyService/P1/S1'), "
                 + "('ProxyServiceDependency', 'dependentServiceId', 'osb1', 'osb_domain', 'ProxyService/P10/S2')");

      // The method closes the connection it is given.
      assertEquals(OSBGraphDataUtil.getStartingNodes(DriverManager.getConnection(url), "osb1", "osb_domain", "P1"),
                   Collections.singletonList("ProxyService/P1/S1"));
    }
  }
}
