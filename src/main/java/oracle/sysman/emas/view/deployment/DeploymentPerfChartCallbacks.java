/*
 * Routes metric series on a deployment performance page to named chart sets, and routes series
 * within the server chart set to charts. Each callback parses the series ID into a MetricId. The
 * panel callback compares the series' target with this bean's own target name and type. The server
 * callback picks a dedicated chart only for JVM memory pool usage.
 */
package oracle.sysman.emas.view.deployment;

import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.model.metricPalette.v2.MetricId;
import oracle.sysman.emSDK.view.corrChart.UIChartPanel;
import oracle.sysman.emSDK.view.corrChart.UIChartSet;

public class DeploymentPerfChartCallbacks extends EMObject {

  /**
   * Checks run in order and the first match wins, so host series go to hostChartSet whatever their
   * target name.
   */
  private UIChartPanel.CustomCallback m_chartPanelCallback = new UIChartPanel.CustomCallback() {
    private static final long serialVersionUID = 0L;

    public String getChartSetForSeries(String seriesId) {
      MetricId mid = MetricId.parseMetricId(seriesId);

      if ("host".equals(mid.getTargetType()))
        return "hostChartSet";

      String targetName = DeploymentPerfChartCallbacks.this.getTargetName();
      String targetType = DeploymentPerfChartCallbacks.this.getTargetType();

      // A server series matches when the page target's name starts with the server name plus "/";
      // for example server S matches page target S/app1 but not S2/app1.
      if ("weblogic_j2eeserver".equals(mid.getTargetType()) && targetName.startsWith(mid.getTarget() + "/"))
        return "serverChartSet";

      // Only series of this exact target are sorted by metric. A series on any other target that
      // is not a host and not a matching server falls to otherTargetsChartSet.
      if (targetType.equals(mid.getTargetType()) && targetName.equals(mid.getTarget())) {
        if ("deployment_web_module".equals(mid.getMetric()) || "deployment_ejb_module".equals(mid.getMetric())
            || "deployment_servlet_jsp".equals(mid.getMetric())
            || "deployment_ejb_transaction".equals(mid.getMetric())
            || "deployment_module".equals(mid.getMetric()) || mid.getMetric().startsWith("deployment_module_"))
          return "modulesChartSet";

        // deployment_overview is split by metric column: columns starting "ejb" go here, columns
        // starting "wm" go to workManagerChartSet, and its other columns reach generalChartSet.
        if (mid.getMetric().startsWith("deployment_app_ejb_") || "deployment_app_mdb".equals(mid.getMetric())
            || ("deployment_overview".equals(mid.getMetric()) && mid.getMetricColumn().startsWith("ejb")))
          return "ejbChartSet";

        if ("work_manager".equals(mid.getMetric()) || mid.getMetric().endsWith("_work_manager")
            || ("deployment_overview".equals(mid.getMetric()) && mid.getMetricColumn().startsWith("wm")))
          return "workManagerChartSet";

        if ("ampool".equals(mid.getMetric()) || "app_adfc_taskflow".equals(mid.getMetric())
            || "adfc_taskflow_request_proc_time".equals(mid.getMetric()))
          return "adfChartSet";

        if ("deployment_datasource".equals(mid.getMetric()))
          return "datasourcesChartSet";

        if (mid.getMetric().startsWith("webcenter_"))
          return "webCenterChartSet";

        // Web service metrics are recognised by name prefix or suffix. For example, a metric
        // ending in _ws_operation matches even without a j2ee_app_ prefix.
        if (mid.getMetric().startsWith("j2ee_app_webservices_")
            || mid.getMetric().startsWith("j2ee_app_weblogic_ws_")
            || mid.getMetric().startsWith("j2ee_app_weblogic_webservices_")
            || mid.getMetric().startsWith("j2ee_app_jee_ws_") || mid.getMetric().endsWith("_ws_port")
            || mid.getMetric().endsWith("_ws_operation") || mid.getMetric().endsWith("_ws_service")
            || mid.getMetric().endsWith("_ws_service_tc"))
          return "webServicesChartSet";

        // Every metric of this target not matched above.
        return "generalChartSet";
      }

      return "otherTargetsChartSet";
    }
  };

  private UIChartSet.CustomCallback m_serverChartSetCallback = new UIChartSet.CustomCallback() {
    private static final long serialVersionUID = 0L;

    public String getChartForSeries(String seriesId) {
      MetricId mid = MetricId.parseMetricId(seriesId);

      // Only the usedNowInMBytes column of jvm_memory_pools gets jvmMemoryPoolsChart, and null is
      // returned for every other series.
      if ("jvm_memory_pools".equals(mid.getMetric()) && "usedNowInMBytes".equals(mid.getMetricColumn()))
        return "jvmMemoryPoolsChart";

      return null;
    }
  };

  public UIChartPanel.CustomCallback getChartPanelCallback() {
    return m_chartPanelCallback;
  }

  public UIChartSet.CustomCallback getServerChartSetCallback() {
    return m_serverChartSetCallback;
  }
}
