/*
 * Stand-in for the SOA server's management facade oracle.soa.management.facade.FaultAction: a retry success action that a fault offers.
 * The SOA server can't be had here. Written from the callers.
 */
package oracle.soa.management.facade;

public interface FaultAction
{
  /** 4 for a custom retry success action. */
  int getType();

  String getName();
}
