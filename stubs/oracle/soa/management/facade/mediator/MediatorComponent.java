/*
 * Stand-in for the SOA server's management facade oracle.soa.management.facade.mediator.MediatorComponent: a mediator component of a deployed composite.
 * The SOA server can't be had here. Written from the callers.
 */
package oracle.soa.management.facade.mediator;

import java.util.List;
import java.util.Map;

import oracle.soa.management.facade.BusinessEventInfo;


public interface MediatorComponent
{
  String getName();

  String getCompositeDN();

  String getDefinition();

  List getOperations();

  BusinessEventInfo[] getPublishedEvents();

  BusinessEventInfo[] getSubscribedEvents();

  String[] getWiredReferences();

  String[] getWiredTargets();

  String[] getReferencesAndWiredTargets();

  boolean isResequenced();

  /** The component's references by name. */
  Map getReferences();
}
