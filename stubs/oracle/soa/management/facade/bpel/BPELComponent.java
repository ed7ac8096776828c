/*
 * Stand-in for the SOA server's management facade oracle.soa.management.facade.bpel.BPELComponent: a BPEL process component.
 * The SOA server can't be had here. Written from the callers.
 */
package oracle.soa.management.facade.bpel;

public interface BPELComponent extends oracle.soa.management.facade.Component
{
  /** The sensor definitions (XML) of the process. */
  String getSensors();

  /** The sensor action definitions (XML) of the process. */
  String getSensorActions();

  /** The process source (BPEL XML). */
  String getModel();

  /** The configuration properties of the component, by name. */
  java.util.Map<String, String> getProperties();
}
