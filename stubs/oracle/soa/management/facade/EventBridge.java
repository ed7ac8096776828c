/*
 * Stand-in for the SOA server's management facade oracle.soa.management.facade.EventBridge: an
 * event bridge (adapter) of a SOA server, which lists its faults. The SOA server can't be had
 * here. Written from the callers.
 */
package oracle.soa.management.facade;

import java.util.List;

import oracle.soa.management.util.FaultFilter;

public interface EventBridge
{
  List<Fault> getFaults(FaultFilter filter);
}
