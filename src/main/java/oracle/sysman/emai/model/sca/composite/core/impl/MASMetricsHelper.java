package oracle.sysman.emai.model.sca.composite.core.impl;

import oracle.sysman.emai.model.sca.SCAObject;

/**
 * Base metrics helper class for entity level metric data (component, service, reference etc) for
 * MAS.
 */
public abstract class MASMetricsHelper implements MetricsHelper {

  /**
   * Never reassigned; isMetricsAvailable() dereferences it, so passing a null source fails on the
   * first availability check.
   */
  protected final SCAObject _source;

  public MASMetricsHelper(SCAObject source) {
    _source = source;
  }

  // Metrics are not available when the source runs in standalone mode
  public final boolean isMetricsAvailable() {
    if (_source.getStandaloneMode()) {
      return false;
    }
    else {
      return true;
    }
  }

}
