/*
 * Stand-in for the SOA server's management facade oracle.soa.management.util.ComponentInstanceFilter:
 * the criteria of a search for the instances of components (the component, its composite, its
 * engine type, and those of InstanceFilter). The SOA server can't be had here; the filter keeps the
 * criteria that the callers set. Written from the callers.
 */
package oracle.soa.management.util;

public class ComponentInstanceFilter extends InstanceFilter
{
  private String componentName;
  private String compositeDN;
  private String engineType;
  private String groupId;
  private int normalizedState;

  public void setComponentName(String componentName)
  {
    this.componentName = componentName;
  }

  public void setCompositeDN(String compositeDN)
  {
    this.compositeDN = compositeDN;
  }

  public void setEngineType(String engineType)
  {
    this.engineType = engineType;
  }

  public void setCompositeDN(oracle.soa.management.CompositeDN compositeDN)
  {
    this.compositeDN = (compositeDN == null) ? null : compositeDN.toString();
  }

  /** The resequencing group of the mediator instances. */
  public void setGroupId(String groupId)
  {
    this.groupId = groupId;
  }

  /** The one normalized state (0 running, 1 completed, ...) that the search keeps. */
  public void setNormalizedState(int normalizedState)
  {
    this.normalizedState = normalizedState;
  }
}
