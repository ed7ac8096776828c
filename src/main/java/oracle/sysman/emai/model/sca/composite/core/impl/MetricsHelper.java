package oracle.sysman.emai.model.sca.composite.core.impl;

/**
 * Helper class that handles data collection of metrics via service interface MBeans for SCAObjects.
 */
public interface MetricsHelper {

  /**
   * Indicates if metrics data is available for this SCAObject.
   * 
   * @return true if metrics data is available
   */
  public boolean isMetricsAvailable();
}
