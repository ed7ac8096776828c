/*
 * Stand-in for the SOA server's management facade oracle.soa.management.facade.bpel.BPELServiceEngine: the BPEL service engine of a SOA server: the variables of faulted instances.
 * The SOA server can't be had here. Written from the callers.
 */
package oracle.soa.management.facade.bpel;

import oracle.soa.management.facade.Fault;

public interface BPELServiceEngine extends oracle.soa.management.facade.ServiceEngine
{
  /** The names of the variables of the faulted instance. */
  String[] getVariableNames(Fault fault) throws Exception;

  String getVariable(Fault fault, String name) throws Exception;

  void setVariable(Fault fault, String name, String value) throws Exception;
}
