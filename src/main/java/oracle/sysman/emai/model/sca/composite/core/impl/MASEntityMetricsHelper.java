/*
 * Runs entity-level trend queries only when metrics exist. The two public final trend methods
 * check isMetricsAvailable(), which the base helper reports as false when the source runs in
 * standalone mode. Only when metrics exist do they call the subclass's abstract implementation;
 * otherwise they return a trend wrapping an empty list. Subclasses therefore never need to handle
 * standalone mode themselves.
 */
package oracle.sysman.emai.model.sca.composite.core.impl;

import java.util.ArrayList;

import oracle.sysman.emai.model.sca.common.SCAEntityObject;
import oracle.sysman.emai.model.sca.composite.common.SCAMetricsInterval;
import oracle.sysman.emai.model.sca.composite.common.SCAMetricsTrend;

/**
 * Base metrics helper class for entity level metric data (component, service, reference etc)
 */
public abstract class MASEntityMetricsHelper extends MASMetricsHelper {

  public MASEntityMetricsHelper(SCAEntityObject monitoredEntity) {
    super (monitoredEntity);
  }

  /**
   * The cast holds because the constructor only accepts an SCAEntityObject as the source.
   */
  protected SCAEntityObject getMonitoredEntity() {
    return (SCAEntityObject) _source;
  }
  
  public final SCAMetricsTrend getProcessingTrend(SCAMetricsInterval interval) {
    if (isMetricsAvailable()) {
      return _getProcessingTrend(interval);
    }
    else {
      // Standalone callers get an empty trend, never null, so they need no null check.
      return new SCAMetricsTrend(new ArrayList());
    }
  }

  public final SCAMetricsTrend getStateTrend(SCAMetricsInterval interval) {
    if (isMetricsAvailable()) {
      return _getStateTrend(interval);
    }
    else {
      return new SCAMetricsTrend(new ArrayList());
    }
  }

  protected abstract SCAMetricsTrend _getStateTrend(SCAMetricsInterval interval);
  protected abstract SCAMetricsTrend _getProcessingTrend(SCAMetricsInterval interval);
}
