/*
 * Stand-in for the SOA server's management facade oracle.soa.management.facade.bpmn.BPMNComponent: a
 * BPMN process component of a deployed composite. The SOA server can't be had here. Written from
 * the callers.
 */
package oracle.soa.management.facade.bpmn;

import oracle.soa.management.facade.Component;

public interface BPMNComponent extends Component
{
  /** The XML of the component's sensor definitions. */
  String getSensors();

  /** The XML of the component's sensor actions. */
  String getSensorActions();
}
