/*
 * Stand-in for the SOA server's management facade oracle.soa.management.util.ActivityInstanceFilter: the criteria of a search for the activities of process instances (the
 * component instance, the activity label, whether they can be recovered, the component, and those of
 * InstanceFilter); it keeps the criteria that the callers set.
 * The SOA server can't be had here. Written from the callers.
 */
package oracle.soa.management.util;

public class ActivityInstanceFilter extends InstanceFilter
{
  private String componentInstanceId;
  private String label;
  private Boolean recoverable;
  private String componentName;

  public void setComponentInstanceId(String componentInstanceId)
  {
    this.componentInstanceId = componentInstanceId;
  }

  public String getComponentInstanceId()
  {
    return componentInstanceId;
  }

  public void setLabel(String label)
  {
    this.label = label;
  }

  public String getLabel()
  {
    return label;
  }

  public void setRecoverable(Boolean recoverable)
  {
    this.recoverable = recoverable;
  }

  public Boolean getRecoverable()
  {
    return recoverable;
  }

  public void setComponentName(String componentName)
  {
    this.componentName = componentName;
  }
}
