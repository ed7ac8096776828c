/*
 * Stand-in for the SOA server's management facade oracle.soa.management.facade.FaultRecoveryServiceEngine:
 * a service engine of a SOA server that recovers the faults of its components. The SOA server can't
 * be had here; a SOA server's facade implements it. Written from the callers.
 */
package oracle.soa.management.facade;

public interface FaultRecoveryServiceEngine extends ServiceEngine
{
  /** Applies the recovery action (retry, abort, ... as the engine numbers them) to the faults. */
  void recoverFaults(Fault[] faults, int recoveryAction) throws Exception;

  /**
   * Applies the recovery action to the fault, with the changed payload of a mediator fault (null:
   * as it stands) or the retry success action of a process fault.
   */
  void recoverFault(Fault fault, int recoveryAction, Object payload)
    throws Exception;
}
