/*
 * Stand-in for the SOA server's management facade oracle.soa.management.facade.Component: a component of a deployed composite, with the XML of its definition. The SOA server can't be had
 * here. Written from the callers.
 */
package oracle.soa.management.facade;

import java.util.Date;
import java.util.List;

import oracle.soa.management.util.ComponentInstanceFilter;

public interface Component
{
  String getDefinition();

  /** The implementation type of the component (as "bpel"). */
  String getImplementationType();

  String getName();

  /** The distinguished name of its composite (locator format). */
  oracle.soa.management.CompositeDN getCompositeDN();

  Date getDeploymentTime();

  int getNumberOfInstances();

  int getNumberOfInstances(ComponentInstanceFilter filter) throws Exception;

  List<ComponentInstance> getInstances(ComponentInstanceFilter filter) throws Exception;

  int getNumberOfActiveInstances();

  int getNumberOfFaultedInstances();

  int getNumberOfRecoverableInstances();

  /** The components and references that the component's references are wired to, by reference name. */
  java.util.Map getReferences();
}
