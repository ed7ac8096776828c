/*
 * Declares the views a dashboard supplies: process time and state metrics as untyped row arrays,
 * recent faults, references and per-activity time distribution metrics.
 */
package oracle.sysman.emai.model.sca.composite.blocks;

import java.util.ArrayList;

import oracle.sysman.emai.model.sca.common.FaultInfo;
import oracle.sysman.emai.model.sca.common.ReferenceInfo;
import oracle.sysman.emai.model.sca.soainfra.bpel.ActivityMetrics;

public interface SCADashboard
{
  public ArrayList<Object[]> getProcessTimeMetrics();

  public ArrayList<Object[]> getStatesMetrics();

  public ArrayList<FaultInfo> getRecentFaultsAndErrors();

  public ArrayList<ReferenceInfo> getReferences();

  public ArrayList<ActivityMetrics> getTimeDistributionMetrics();
}
