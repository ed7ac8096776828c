/*
 * Stand-in for the SOA server's oracle.soa.management.internal.facade.bpel.BPELFaultImpl: a fault of
 * its BPEL engine, with the activity that raised it and the recovery actions it allows. The SOA
 * server can't be had here. Written from the callers.
 */
package oracle.soa.management.internal.facade.bpel;

import java.util.List;

import oracle.soa.management.facade.Fault;

public abstract class BPELFaultImpl implements Fault
{
  /** The label of the activity that raised the fault. */
  public abstract String getActivityLabel();

  /** The codes of the recovery actions that the fault allows. */
  public abstract List<Integer> getRecoveryActionTypes();

  /** The retry success actions (facade FaultAction) that the fault offers. */
  public abstract List getFaultActions();
}
