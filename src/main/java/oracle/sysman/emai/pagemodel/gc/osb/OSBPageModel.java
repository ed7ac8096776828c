/*
 * Backs the OSB landing page. initializeData only logs the target name and type, and the metric
 * getters hand the view a fixed metric name and two rate columns, whatever the setters stored.
 */
package oracle.sysman.emai.pagemodel.gc.osb;

import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Pagemodel for OSB Target Landing page.
 */
public class OSBPageModel extends EMObject {
  public static final String BEAN_NAME = "viewScope.emai_pagemodel_gc_osb_OSBPageModel";

  public static final String OSB_METRIC_NAME = "OSB_ProxyServices_rollup";
  private static Logger s_log = Logger.getLogger(OSBPageModel.class);
  private String metricName;
  private String metricColumn1;
  private String metricColumn2;

  public OSBPageModel() {
    super();
  }


  public void initializeData() {
    s_log.info("OSBPageModel initializeData targetName and targetType are : " +
               getTargetName() +
               " : " +
               getTargetType());
  }


  /**
   * Both chart getters return an empty string, so the view receives no chart metric or throughput
   * column from this model.
   */
  public String getChartMetric() {
    return "";
  }

  public String getThroughputChartColumn() {
    return "";
  }

  public void setMetricName(String metricName) {
    this.metricName = metricName;
  }

  public String getMetricName() {
    return OSB_METRIC_NAME;
  }

  public void setMetricColumn1(String metricColumn1) {
    this.metricColumn1 = metricColumn1;
  }

  public String getMetricColumn1() {
    return "countStat.rate";
  }

  public void setMetricColumn2(String metricColumn2) {
    this.metricColumn2 = metricColumn2;
  }

  public String getMetricColumn2() {
    return "errorStat.rate";
  }


}
