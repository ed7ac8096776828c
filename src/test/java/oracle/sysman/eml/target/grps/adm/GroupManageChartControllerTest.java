/*
 * Builds an in-memory H2 table shaped like mgmt_metrics and checks which metric columns the chart
 * controller offers for a target type, and how a chosen GUID fills a GroupChartInfo. The rows mix
 * blank-column header rows, a keyed metric, a Status column and another target type, so only one
 * row is offered. The returned map is keyed by metric GUID and is then passed back to
 * updateSelectedMetric to copy the chosen metric's names, labels, NLS ids and GUID into the chart.
 */
package oracle.sysman.eml.target.grps.adm;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertNull;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import oracle.sysman.eml.target.grps.GroupChartInfo;

import org.testng.annotations.Test;

public class GroupManageChartControllerTest
{
  /**
   * A member type charts the number columns of its metrics without keys (not Response's Status);
   * the chosen one gives the chart its metric, column, labels and GUID, and an unknown one changes
   * nothing.
   */
  @Test
  public void chartsTheKeylessNumberColumnsAndTakeTheChosenDetails() throws Exception
  {
    // The named in-memory database exists only while a connection to it is open, so the table goes
    // away when this block closes the connection.
    try (Connection conn = DriverManager.getConnection("jdbc:h2:mem:groupCharts"))
    {
      Statement st = conn.createStatement();
      st.execute("CREATE TABLE mgmt_metrics (target_type VARCHAR(32), metric_name VARCHAR(32), metric_column VARCHAR(32), "
                 + "metric_label VARCHAR(32), metric_label_nlsid VARCHAR(32), column_label VARCHAR(32), "
                 + "column_label_nlsid VARCHAR(32), metric_guid VARCHAR(32), metric_type INT, num_keys INT, usage_type INT)");
      // Apart from the header rows with a blank column, G2 differs from G1 in metric_type, G4 in
      // num_keys and G7 in target_type. G6 is the Status column of Response. Each of these is
      // expected to be left out.
      st.execute("INSERT INTO mgmt_metrics VALUES "
                 + "('host', 'Load', ' ', 'Load', 'load_nlsid', ' ', NULL, 'G0', 5, 0, 0), "
                 + "('host', 'Load', 'cpuUtil', 'Load', 'load_nlsid', 'CPU Utilization (%)', 'cpu_nlsid', 'G1', 0, 0, 0), "
                 + "('host', 'Load', 'osName', 'Load', 'load_nlsid', 'OS', NULL, 'G2', 1, 0, 0), "
                 + "('host', 'Disk', ' ', 'Disk', NULL, ' ', NULL, 'G3', 5, 1, 0), "
                 + "('host', 'Disk', 'busy', 'Disk', NULL, 'Busy', NULL, 'G4', 0, 1, 0), "
                 + "('host', 'Response', ' ', 'Response', NULL, ' ', NULL, 'G5', 2, 0, 0), "
                 + "('host', 'Response', 'Status', 'Response', NULL, 'Status', NULL, 'G6', 0, 0, 0), "
                 + "('oracle_database', 'Load', 'cpuUtil', 'Load', NULL, 'CPU', NULL, 'G7', 0, 0, 0)");

      Map metrics = GroupManageChartController.getMetricListFromRepos(conn, "host");
      // Only G1 remains, which also shows that the map's keys are metric GUIDs.
      assertEquals(new ArrayList<Object>(metrics.keySet()), Collections.singletonList("G1"));

      GroupChartInfo chart = new GroupChartInfo();
      chart.setMetricName("G1");
      // On entry the chart's metric name holds the GUID. It is overwritten with the metric name
      // "Load", as the asserts after it show.
      GroupManageChartController.updateSelectedMetric(chart, "host", chart.getMetricName(), metrics);
      assertEquals(chart.getMetricName(), "Load");
      assertEquals(chart.getMetricNameNlsId(), "load_nlsid");
      assertEquals(chart.getMetricColumn(), "cpuUtil");
      assertEquals(chart.getMetricColumnNlsId(), "cpu_nlsid");
      assertEquals(chart.getMetricColumnLabel(), "CPU Utilization (%)");
      assertEquals(chart.getMetricGuid(), "G1");

      GroupChartInfo other = new GroupChartInfo();
      // G4 is not a key of the map, so the fresh chart keeps its null column.
      GroupManageChartController.updateSelectedMetric(other, "host", "G4", metrics);
      assertNull(other.getMetricColumn());
    }
  }
}
