/*
 * Backs the performance metrics page. The constructor syncs the bean with the service's
 * Performance metrics through the base class. updateForm copies edited rows from the request into
 * those metrics, and prepareData sets whether metrics may be added before the base class prepares
 * the rest. Default chart reads and writes go to the service under the Performance category, and
 * they do nothing without a service.
 */
package oracle.sysman.eml.gensvc.admin.data.ui;

import java.util.ArrayList;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.aslm.gensvc.admin.data.GenServiceTargetConfigData;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.gensvc.GenSvcException;

public class PerfPageViewBean extends MetricsPageViewBean {



  public static final String METRICS_KEY = "perfMetrics";

  public PerfPageViewBean(GenServiceTargetConfigData service) {
    sync(service);
  }
  
  public void sync(GenServiceTargetConfigData service) {
    super.sync(service, "Performance");
  }
  
  public void updateForm(HttpServletRequest request) {
    String tableId = METRICS_KEY;
    // The row count arrives as perfMetrics:length. Without it no rows are read, but the base
    // updateForm still runs.
    String sLength = request.getParameter(tableId + ":length");
    if (sLength != null) {
      // Length and operator values are parsed with Integer.parseInt, so non-numeric text throws
      // NumberFormatException.
      int lLength = Integer.parseInt(sLength);
      // Row fields are named table:field:index. For example, perfMetrics:warnThreshold:1 holds the
      // second row's warning threshold.
      String namePrefix = tableId + ":" + "name" + ":";
      String opPrefix = tableId + ":" + "operator" + ":";
      String warnPrefix = tableId + ":" + "warnThreshold" + ":";
      String critPrefix = tableId + ":" + "critThreshold" + ":";
      // The client locale is handed to the threshold setters along with each value.
      Locale locale = NLSUtil.getClientLocale(request);
      for (int i = 0; i < lLength; i++) {
        String name = request.getParameter(namePrefix + i);
        // A missing parameter leaves that row's field as it was.
        if ( name != null)
          this.setName(i, name);
        String metricOperator = request.getParameter(opPrefix + i);
        if (metricOperator != null) {
          int operatorType = Integer.parseInt(metricOperator);
          this.setOperatorType(i, operatorType);
        }

        String warning = request.getParameter(warnPrefix + i);
        if (warning != null)
          this.setWarningThreshold(locale, i, warning);

        String critical = request.getParameter(critPrefix +i);
        if ( critical != null)
          this.setCriticalThreshold(locale, i, critical);
      }
    }
    super.updateForm(request);
  }
  
  public void prepareData(HttpServletRequest request)
      throws GenSvcException
  {
    if ( m_service != null ) {
        // Adding metrics is allowed when the service has a system, or has both tests and beacons.
        // Otherwise the page gets the opposite pair of flags. With no service, neither flag is
        // set.
        if (m_service.hasSystem()){
          put("showAddMetric", Boolean.TRUE);
          put("cannotAddMetric", Boolean.FALSE);
        }
        else if(m_service.hasTests() && m_service.hasBeacons() ){
          put("showAddMetric", Boolean.TRUE);
          put("cannotAddMetric", Boolean.FALSE);
        }else {
          put("showAddMetric", Boolean.FALSE);
          put("cannotAddMetric", Boolean.TRUE);
        }
    }
    super.prepareData(request);
    
  }


  // Get the list of beacons configured in the service.
  public ArrayList getBeacons(){
    if ( m_service != null) {
      return m_service.getBeacons();
    }
    return null;
  }
  
  // Get the list of the tests configured in the service.
  public ArrayList getTests(){
    if ( m_service != null)
      return m_service.getTests();
    return null;
  }

  /**
   * The chart is stored under the Performance category with the PerformanceValue name.
   */
  protected void doSetDefaultChart(String key) {
    if ( m_service != null ) 
        this.m_service.setDefaultChart("Performance", "PerformanceValue", key);
  }
  
  protected String doGetDefaultChart() {
    if ( m_service != null ) 
        return this.m_service.getDefaultChart("Performance");
    return null;
  }

  public String getMetricsTableId() {
    return PerfPageViewBean.METRICS_KEY;
  }

}
