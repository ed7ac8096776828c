/*
 * Adds monitoring to an SCA entity: a settable metrics window, its list of faults, and trend
 * series for processing and for states.
 */
package oracle.sysman.emai.model.sca.composite.common;

import java.util.List;

import oracle.sysman.emai.model.sca.share.blocks.SCAEntity;
import oracle.sysman.emai.model.sca.share.common.FaultInfo;

public abstract interface SCAMonitoredEntity extends SCAEntity
{
  public abstract void setMetricsInterval(SCAMetricsInterval interval);

  public abstract List<FaultInfo> getFaultInfos();

  public abstract SCAMetricsTrend getProcessingTrend();

  public abstract SCAMetricsTrend getStateTrend();
}
