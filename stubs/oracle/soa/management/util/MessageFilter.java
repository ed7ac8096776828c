/*
 * Stand-in for the SOA server's management facade oracle.soa.management.util.MessageFilter: the criteria of a search for the messages that an engine keeps for recovery
 * (the state, the component, and those of InstanceFilter); it keeps the criteria that the callers set.
 * The SOA server can't be had here. Written from the callers.
 */
package oracle.soa.management.util;

public class MessageFilter extends InstanceFilter
{
  private String componentName;

  /** The one state (0 undelivered, ... 4 exhausted) of the messages. */
  public void setState(int state)
  {
    setStates(new int[] { state });
  }

  public void setComponentName(String componentName)
  {
    this.componentName = componentName;
  }
}
