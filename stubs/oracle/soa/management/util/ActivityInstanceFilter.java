/*
 * Stand-in for the SOA server's management facade oracle.soa.management.util.ActivityInstanceFilter:
 * the criteria of a search for process activities to recover. The SOA server can't be had here; the
 * filter keeps the criteria that the callers set. Written from the callers.
 */
package oracle.soa.management.util;

public class ActivityInstanceFilter extends InstanceFilter
{
  private String componentName;
  private String componentInstanceId;
  private String label;
  private Boolean recoverable;

  public void setComponentName(String componentName)
  {
    this.componentName = componentName;
  }

  public String getComponentInstanceId()
  {
    return componentInstanceId;
  }

  public void setComponentInstanceId(String componentInstanceId)
  {
    this.componentInstanceId = componentInstanceId;
  }

  public String getLabel()
  {
    return label;
  }

  public void setLabel(String label)
  {
    this.label = label;
  }

  public Boolean getRecoverable()
  {
    return recoverable;
  }

  public void setRecoverable(Boolean recoverable)
  {
    this.recoverable = recoverable;
  }
}
