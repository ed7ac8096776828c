/*
 * Routes each performance chart series for a server target to a named chart set, and within the
 * memory set to one specific chart. Each series id is parsed into a MetricId and compared against
 * the target name of the enclosing EMObject, so both callbacks depend on that name being set. The
 * panel callback sorts host series and this server's deployments first, then runs the server's own
 * metrics through an ordered chain of tests where the first match wins. Each getter returns the
 * same callback instance every time.
 */
package oracle.sysman.emas.view.as;

import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.model.metricPalette.v2.MetricId;
import oracle.sysman.emSDK.view.corrChart.UIChartPanel;
import oracle.sysman.emSDK.view.corrChart.UIChartSet;

public class ServerPerfChartCallbacks extends EMObject
{
  /**
   * Order of the tests is significant: "work_manager" and "app_work_manager" already match the
   * deployments list, so they never reach the later work-manager rule. Likewise a server_overview
   * series with column "jtaCommitted" passes the datasource, memory, threads and JMS tests
   * unmatched and returns jtaChartSet.
   */
  private UIChartPanel.CustomCallback m_chartPanelCallback = new UIChartPanel.CustomCallback() {
    private static final long serialVersionUID = 0L;

    public String getChartSetForSeries(String seriesId)
    {
      MetricId metricId = MetricId.parseMetricId(seriesId);
      if ("host".equals(metricId.getTargetType()))
      {
        return "hostChartSet";
      }
      String targetName = ServerPerfChartCallbacks.this.getTargetName();
      // A deployment counts as this server's only when its name starts with the server name plus a
      // slash, e.g. server "s1" owns "s1/app"; without the slash, "s10/app" would also match.
      if ("j2ee_application".equals(metricId.getTargetType()) &&
          metricId.getTarget().startsWith(targetName + "/"))
      {
        return "deploymentsChartSet";
      }
      // Only series of this exact server are classified by metric; any other target type or name
      // falls through to otherTargetsChartSet.
      if ("weblogic_j2eeserver".equals(metricId.getTargetType()) &&
          targetName.equals(metricId.getTarget()))
      {
        if ("application".equals(metricId.getMetric()) ||
            "app_overview".equals(metricId.getMetric()) ||
            "web_module".equals(metricId.getMetric()) ||
            "servlet_jsp".equals(metricId.getMetric()) ||
            "ejb_pool".equals(metricId.getMetric()) ||
            "ejb_module".equals(metricId.getMetric()) ||
            "work_manager".equals(metricId.getMetric()) ||
            "app_work_manager".equals(metricId.getMetric()) ||
            "ejb_transaction".equals(metricId.getMetric()))
        {
          return "deploymentsChartSet";
        }
        if ("server_datasource".equals(metricId.getMetric()) ||
            "datasource".equals(metricId.getMetric()) ||
            "datasource_state".equals(metricId.getMetric()) ||
            ("server_overview".equals(metricId.getMetric()) &&
                ("connectionInUse.active".equals(metricId.getMetricColumn()) ||
                    "connectionCreated.throughput".equals(metricId.getMetricColumn()))))
        {
          return "datasourcesChartSet";
        }
        if ("jvm_memory_pools".equals(metricId.getMetric()) ||
            "jvm_garbage_collectors".equals(metricId.getMetric()) ||
            "jvm_memory_usage".equals(metricId.getMetric()) ||
            ("jvm".equals(metricId.getMetric()) &&
                ("nurserySize.value".equals(metricId.getMetricColumn()) ||
                    "heapUsed.value".equals(metricId.getMetricColumn()))))
        {
          return "memoryChartSet";
        }
        // The "threads.active" test is not tied to a metric name, so that column from any metric
        // of this server lands in threadsChartSet.
        if ("jvm_threads".equals(metricId.getMetric()) ||
            "jvm_thread_contention".equals(metricId.getMetric()) ||
            ("jvm".equals(metricId.getMetric()) &&
                "daemonThreads.active".equals(metricId.getMetricColumn())) ||
            "threads.active".equals(metricId.getMetricColumn()))
        {
          return "threadsChartSet";
        }
        if ("jms".equals(metricId.getMetric()) ||
            "jms_server".equals(metricId.getMetric()) ||
            "server_jms_server".equals(metricId.getMetric()) ||
            ("server_overview".equals(metricId.getMetric()) &&
                ("servers.active".equals(metricId.getMetricColumn()) ||
                    "messagesStored.active".equals(metricId.getMetricColumn()) ||
                    "messagesPending.active".equals(metricId.getMetricColumn()))))
        {
          return "jmsChartSet";
        }
        if ("jta".equals(metricId.getMetric()) ||
            ("server_overview".equals(metricId.getMetric()) &&
                metricId.getMetricColumn().startsWith("jta")))
        {
          return "jtaChartSet";
        }
        if (metricId.getMetric().startsWith("server_ejb_") ||
            "server_mdb".equals(metricId.getMetric()) ||
            ("server_overview".equals(metricId.getMetric()) &&
                metricId.getMetricColumn().startsWith("ejb")))
        {
          return "ejbChartSet";
        }
        // Besides the exact name, any metric ending in "_work_manager" matches here unless an
        // earlier rule has already claimed it.
        if ("work_manager".equals(metricId.getMetric()) ||
            metricId.getMetric().endsWith("_" + "work_manager") ||
            ("server_overview".equals(metricId.getMetric()) &&
                metricId.getMetricColumn().startsWith("wm")))
        {
          return "workManagerChartSet";
        }
        if ("soainfra_binding_rollup".equals(metricId.getMetric()))
        {
          return "soaChartSet";
        }
        if (metricId.getMetric().startsWith("webservices_") ||
            metricId.getMetric().startsWith("weblogic_webservices_") ||
            metricId.getMetric().startsWith("jrf_ws_") ||
            metricId.getMetric().startsWith("jee_ws_"))
        {
          return "webServicesChartSet";
        }

        // Server metrics that match no rule above, such as a server_overview column outside the
        // listed names and prefixes, are grouped into generalChartSet.
        return "generalChartSet";
      }
      return "otherTargetsChartSet";
    }
  };

  private UIChartSet.CustomCallback m_memoryChartSetCallback = new UIChartSet.CustomCallback() {
    private static final long serialVersionUID = 0L;

    // Only the jvm_memory_pools metric with column usedNowInMBytes is given a named chart; every
    // other series gets null.
    public String getChartForSeries(String seriesId)
    {
      MetricId metricId = MetricId.parseMetricId(seriesId);
      if ("jvm_memory_pools".equals(metricId.getMetric()) &&
        "usedNowInMBytes".equals(metricId.getMetricColumn()))
      {
        return "jvmMemoryPoolsChart";
      }
      return null;
    }
  };

  public UIChartPanel.CustomCallback getChartPanelCallback()
  {
    return m_chartPanelCallback;
  }

  public UIChartSet.CustomCallback getMemoryChartSetCallback()
  {
    return m_memoryChartSetCallback;
  }
}
