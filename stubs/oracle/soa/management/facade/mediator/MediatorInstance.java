/*
 * Stand-in for the SOA server's management facade oracle.soa.management.facade.mediator.MediatorInstance:
 * an instance of a mediator component. The SOA server can't be had here. Written from the callers.
 */
package oracle.soa.management.facade.mediator;

public interface MediatorInstance
{
  /** The id of the instance. */
  String getId();

  /** The distinguished name of its composite. */
  Object getCompositeDN();

  /** The name of its mediator component. */
  String getComponentName();

  /** Whether the instance went through the resequencer. */
  boolean isResequenced();

  /** The resequencing group of the instance, or null. */
  String getGroupId();

  /** The operation the instance ran, or null when an event started it. */
  String getOperationPerformed();

  /** The event the instance processed. */
  String getEventProcessed();
}
