/*
 * Stand-in for the SOA server's management facade oracle.soa.management.facade.ComponentInstance: an instance of a component of a SOA composite.
 * The SOA server can't be had here; the models only hold it. Written from the callers.
 */
package oracle.soa.management.facade;

import java.util.Date;
import java.util.List;


public interface ComponentInstance
{
  /** The states of the instances that still run. */
  int[] STATES_INFLIGHT = { 0, 1 };

  String getId();

  String getComponentName();

  /** The distinguished name of its composite (locator format). */
  String getCompositeDN();

  String getCompositeInstanceId();

  boolean hasCompositeInstance();

  String getECID();

  Date getCreationDate();

  Date getModifyDate();

  int getState();

  /** The state of the instance across engines (0 running, 1 completed, ...). */
  int getNormalizedState();

  String getStatus();

  int getNumberOfFaults();

  List<Fault> getFaults();

  /** The audit trail (XML) of the instance. */
  String getAuditTrail() throws Exception;

  /** Whether the engine kept an audit trail of the instance. */
  boolean hasAuditTrail();
}
