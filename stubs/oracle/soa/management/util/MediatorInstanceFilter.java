/*
 * Stand-in for the SOA server's management API oracle.soa.management.util.MediatorInstanceFilter:
 * the criteria of a search for mediator instances that a SOA server answers. The SOA server can't
 * be had here; the filter keeps the criteria that the callers set. Written from the callers.
 */
package oracle.soa.management.util;

public class MediatorInstanceFilter extends ComponentInstanceFilter
{
  public void setState(int state)
  {
    setStates(new int[] { state });
  }
}
