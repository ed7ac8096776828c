/*
 * Stand-in for the SOA server's management facade oracle.soa.management.facade.mediator.MediatorFault:
 * a fault that a mediator component recorded, with the routing case and the target it failed on.
 * The SOA server can't be had here; the mediator pages' models only read these members. Written
 * from the callers.
 */
package oracle.soa.management.facade.mediator;

import oracle.soa.management.facade.Fault;

public interface MediatorFault extends Fault
{
  /** The routing case that failed. */
  String getCaseName();

  /** The resequencing group of the message. */
  String getGroupId();

  /** The operation of the mediator that was invoked. */
  String getOperation();

  /** Where the fault occurred. */
  String getLocation();

  /** The target of the routing case. */
  String getTarget();

  /** The type of that target. */
  String getTargetType();
}
