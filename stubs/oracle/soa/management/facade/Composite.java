/*
 * Stand-in for the SOA server's management facade oracle.soa.management.facade.Composite: a composite deployed on a SOA server, by its distinguished name (locator format). The SOA server can't be had
 * here. Written from the callers.
 */
package oracle.soa.management.facade;

import java.util.List;

public interface Composite
{
  Object getDN();

  /** The message of the failure that kept the composite from being deployed, or null. */
  String getDeploymentErrorMessage();

  /** The number of its instances, when it was looked up with counts. */
  int getInstanceCount();

  /** The number of its faults, when it was looked up with counts. */
  int getFaultCount();

  List<Service> getServices() throws Exception;

  List<Reference> getReferences() throws Exception;

  List<Component> getComponents() throws Exception;

  List<Sensor> getSensors() throws Exception;
}
