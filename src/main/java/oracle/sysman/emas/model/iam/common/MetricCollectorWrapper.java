/*
 * Picks a metric collector for a connection wrapper, the repository collector when the wrapper
 * holds a connection and the agent collector otherwise, and gives it the wrapper.
 */
package oracle.sysman.emas.model.iam.common;

import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class MetricCollectorWrapper {
  private static final LoggerWrapper s_log =
    LoggerWrapper.getLogger(MetricCollectorWrapper.class);

  public static IMetricCollector getInstance (ConnectionWrapper cwrap){
    IMetricCollector metricCollector = null;
    try{
      if(cwrap.getConnection() != null){
        metricCollector = RepMetricCollector.class.newInstance();
      }
      else{
        metricCollector = AgentMetricCollector.class.newInstance();
      }
      metricCollector.setConnectionWrapper(cwrap);
      
    }
    catch(Exception e){
      // Failures, including a null wrapper, are only logged, so callers can receive null.
      s_log.error(e);
    }
    return metricCollector;
  }
  
}
