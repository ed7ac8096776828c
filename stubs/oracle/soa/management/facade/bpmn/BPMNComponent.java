/*
 * Stand-in for the SOA server's management facade oracle.soa.management.facade.bpmn.BPMNComponent: a BPMN process component.
 * The SOA server can't be had here. Written from the callers.
 */
package oracle.soa.management.facade.bpmn;

public interface BPMNComponent extends oracle.soa.management.facade.Component
{
  /** The sensor definitions (XML) of the process. */
  String getSensors();

  /** The sensor action definitions (XML) of the process. */
  String getSensorActions();
}
