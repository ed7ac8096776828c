/*
 * Stand-in for the SOA server's management facade oracle.soa.management.facade.bpel.BPELInstance: an instance of a BPEL process component.
 * The SOA server can't be had here. Written from the callers.
 */
package oracle.soa.management.facade.bpel;

public interface BPELInstance extends oracle.soa.management.facade.ComponentInstance
{
  int getPriority();

  /** The details (XML) of the audit trail entry of the id. */
  String getAuditDetail(String id) throws Exception;

  /** The sensor values (XML) that the instance recorded. */
  String getSensorValues() throws Exception;
}
