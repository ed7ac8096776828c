/*
 * Builds chart descriptions of the performance and usage metrics assigned to a service target,
 * read from EM_SLM_CONFIG.retrieve_metrics, and supplies localized titles and empty-region texts.
 * Callers set target and type first; the first read of either chart list runs
 * loadMetricsChartList, which fills both lists in one pass, so later reads of either list reuse
 * them.
 */
package oracle.sysman.core.services.svchome.model;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.metricPalette.MetricId;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.resources.eml.gensvc.GensvcResourceBundle;

public class GenericServiceHomeMetricsModel {

  private static Logger m_log = Logger.getLogger(GenericServiceHomeMetricsModel.class);
  private List<Map<String, List<MetricId>>> perfChartList;
  private List<Map<String, List<MetricId>>> usageChartList;
  private String target;
  private String type;


  public GenericServiceHomeMetricsModel() {
  }

  /**
   * Loads the performance and usage chart lists for the metrics assigned to the service.
   * The returned list is always empty.
   */
  public List<Map<String, String>> loadMetricsChartList() {

    String query = "begin EM_SLM_CONFIG.retrieve_metrics(?,?,?); end;";

    Connection conn = null;
    OracleCallableStatement stmt = null;
    ResultSet rs = null;
    List<Map<String, String>> metricList = new ArrayList<Map<String, String>>();

    // Both lists are replaced before the query, so after any call, even a failed one, neither is
    // null and the lazy getters will not load again.
    perfChartList = new ArrayList<Map<String, List<MetricId>>>();
    usageChartList = new ArrayList<Map<String, List<MetricId>>>();

    try {
      conn = EMExecutionContext.getExecutionContext().getConnection();
      stmt = (OracleCallableStatement) conn.prepareCall(query);
      stmt.setString(1, target);
      stmt.setString(2, type);
      stmt.registerOutParameter(3, OracleTypes.CURSOR);
      stmt.execute();
      rs = stmt.getCursor(3);

      String metricName = "";
      String metricType = "";
      String metricColumn = "";
      MetricId metric = null;
      List<MetricId> metrics = null;

      // Each row becomes its own chart; for example a row with coll_name A, metric_name
      // Performance and metric_column C yields a map whose series key holds one MetricId for
      // metric Performance, column C and key value A.
      while (rs != null && rs.next()) {
        // This is the metric name which will be the key for our display name
        metricName = rs.getString("coll_name");

        // This is the category Usage or Performance
        metricType = rs.getString("metric_name");

        // This is the metric column we are trying to display
        metricColumn = rs.getString("metric_column");



        // Create our MetricId List for our Chart
        String[] keyVal = new String[1];
        keyVal[0] = metricName;

        metric = new MetricId(type, target, metricType, metricColumn, keyVal);
        metrics = new ArrayList<MetricId>();
        metrics.add(metric);

        HashMap<String, List<MetricId>> chartMap = new HashMap<String, List<MetricId>>();
        chartMap.put("series", metrics);

        // Sort the chart into the Performance or Usage list
        if (metricType.equals("Performance")) {
          perfChartList.add(chartMap);
        } else if (metricType.equals("Usage")) {
          usageChartList.add(chartMap);
        }
      }
    } catch (SQLException e) {
      // On a query failure the lists keep whatever rows were added before the error.
      m_log.severe(e.toString(), e);
      return metricList;
    } finally {
      // Connection, statement and cursor are each passed to JDBCUtil.close on every exit path.
      JDBCUtil.close(conn);
      JDBCUtil.close(stmt);
      JDBCUtil.close(rs);
    }
    return metricList;
  }

  /**
   * Reading either list loads both, so calling setTarget afterwards does not refresh the charts
   * until loadMetricsChartList is called again.
   */
  public List<Map<String, List<MetricId>>> getPerfChartList() {
    if (perfChartList == null) {
      loadMetricsChartList();
    }
    return perfChartList;
  }

  public List<Map<String, List<MetricId>>> getUsageChartList() {
    if (usageChartList == null) {
      loadMetricsChartList();
    }
    return usageChartList;
  }

  public void setTarget(final String value) {
    this.target = value;
  }

  public String getTarget() {
    return target;
  }

  public void setType(final String value) {
    this.type = value;
  }

  public String getType() {
    return type;
  }

  /**
   * Each text getter looks the bundle up again for the current execution context locale;
   * ResourceBundle.getString throws MissingResourceException if the key is absent.
   */
  public String getDefaultPerfTitle() {
    ResourceBundle rb =
        ResourceBundle.getBundle(GensvcResourceBundle.class.getName(),
            EMExecutionContext.getExecutionContext().getLocale());
    return rb.getString("SVCD_PERF_METRICS");
  }

  public String getDefaultUsageTitle() {
    ResourceBundle rb =
        ResourceBundle.getBundle(GensvcResourceBundle.class.getName(),
            EMExecutionContext.getExecutionContext().getLocale());
    return rb.getString("SVCD_USAGE_METRICS");
  }

  public String getPerfRegionEmptyText() {
    ResourceBundle rb =
        ResourceBundle.getBundle(GensvcResourceBundle.class.getName(),
            EMExecutionContext.getExecutionContext().getLocale());
    return rb.getString("PERF_REGION_EMPTY_TEXT");
  }

  public String getUsageRegionEmptyText() {
    ResourceBundle rb =
        ResourceBundle.getBundle(GensvcResourceBundle.class.getName(),
            EMExecutionContext.getExecutionContext().getLocale());
    return rb.getString("USAGE_REGION_EMPTY_TEXT");
  }


}
