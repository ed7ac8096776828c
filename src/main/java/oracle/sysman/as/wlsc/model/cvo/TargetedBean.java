/*
 * Value object that pairs a target type and name with its member collection, the cluster it
 * belongs to and the target's MBean name. The two-argument constructor sets type directly and
 * passes name to the inherited setName, so getName returns it.
 */
package oracle.sysman.as.wlsc.model.cvo;

import java.util.Collection;

import javax.management.ObjectName;

public class TargetedBean extends ConsoleValueObject
{
  private String type = null;
  /**
   * Raw collection stored as given, so the caller decides its element type.
   */
  private Collection targetMembers = null;
  private String clusterOwner = null;
  private ObjectName _targetMBean;

    
  public TargetedBean()
  {
    super();
  }
  
  public TargetedBean(String type, String name)
  {
    super();
    this.type = type;
    this.setName(name);
  }
  
  public String getType()
  {
    return type;
  }
    
  public void setType(String type)
  {
    this.type = type;
  }
  
  public Collection getTargetMembers()
  {
    return targetMembers;
  }
  
  public void setTargetMembers(Collection targetMembers)
  {
    this.targetMembers = targetMembers;
  }
  

  public String getClusterOwner()
  {
    return clusterOwner;
  }
  
  public void setClusterOwner(String clusterOwner)
  {
    this.clusterOwner = clusterOwner;
  }
  
  public void setTargetMBean(ObjectName targetMBean)
  {
    _targetMBean = targetMBean;
  }
  
  public ObjectName getTargetMBean()
  {
    return _targetMBean;
  }
}
