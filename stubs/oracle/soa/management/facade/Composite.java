/*
 * Stand-in for the SOA server's management facade oracle.soa.management.facade.Composite: a composite deployed on a SOA server, by its distinguished name (locator format). The SOA server can't be had
 * here. Written from the callers.
 */
package oracle.soa.management.facade;

public interface Composite
{
  Object getDN();

  /** The message of the failure that kept the composite from being deployed, or null. */
  String getDeploymentErrorMessage();

  /** The number of its instances, when it was looked up with counts. */
  int getInstanceCount();

  /** The number of its faults, when it was looked up with counts. */
  int getFaultCount();

  /** The components of the composite. */
  java.util.List<Component> getComponents() throws Exception;

  java.util.List<Sensor> getSensors() throws Exception;

  /** The services that the composite exposes. */
  java.util.List<Service> getServices() throws Exception;

  java.util.List<Reference> getReferences() throws Exception;
}
