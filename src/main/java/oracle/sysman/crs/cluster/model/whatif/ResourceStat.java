/*
 * Mutable holder for one resource's outcome: its name, instance id, server, final states and final
 * target, all plain strings that the constructor sets and the setters can replace.
 */
package oracle.sysman.crs.cluster.model.whatif;

public class ResourceStat
{
  private String resourceName, instanceId;
  private String server, finalStates, finalTarget;
  /**
   * Stores each argument as given with no checks, so any field may be null or empty.
   */
  public ResourceStat(String resourceName, String instanceId, String server, String finalStates, String finalTarget)
  {
    this.resourceName = resourceName;
    this.instanceId = instanceId;
    this.server = server;
    this.finalStates = finalStates;
    this.finalTarget = finalTarget;
  }
  public void setResourceName(String resourceName)
  {
    this.resourceName = resourceName;
  }
  public String getResourceName()
  {
    return this.resourceName;
  }
  public void setInstanceId(String instanceId)
  {
    this.instanceId = instanceId;
  }
  public String getInstanceId()
  {
    return this.instanceId;
  }
  public void setServer(String server)
  {
    this.server = server;
  }
  public String getServer()
  {
    return this.server;
  }
  /**
   * finalStates and finalTarget are separate strings; nothing here parses, joins or compares them.
   */
  public void setFinalStates(String finalStates)
  {
    this.finalStates = finalStates;
  }
  public String getFinalStates()
  {
    return this.finalStates;
  }
  public void setFinalTarget(String finalTarget)
  {
    this.finalTarget = finalTarget;
  }
  
  public String getFinalTarget()
  {
    return this.finalTarget;
  }
  
}
