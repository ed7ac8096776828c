/*
 * Stand-in for the SOA server's management API oracle.soa.management.util.MediatorInstanceFilter:
 * the criteria of a search for mediator instances that a SOA server answers. The SOA server can't
 * be had here; the filter keeps the criteria that the callers set. Written from the callers.
 */
package oracle.soa.management.util;

public class MediatorInstanceFilter
{
  private String id;
  private int[] states;

  public void setId(String id)
  {
    this.id = id;
  }

  public void setState(int state)
  {
    this.states = new int[] { state };
  }

  public void setStates(int[] states)
  {
    this.states = states;
  }
}
