/*
 * Stand-in for the SOA server's management facade oracle.soa.management.util.MessageFilter: the
 * criteria of a search for invoke and callback messages to recover. The SOA server can't be had here;
 * the filter keeps the criteria that the callers set. Written from the callers.
 */
package oracle.soa.management.util;

public class MessageFilter extends InstanceFilter
{
  private String componentName;

  public void setComponentName(String componentName)
  {
    this.componentName = componentName;
  }
}
