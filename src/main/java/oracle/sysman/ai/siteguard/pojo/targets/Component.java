/*
 * Plain mutable holder for one component's name, type, instance home, target GUID and absolute
 * target name. It has only the implicit no-argument constructor, so each field stays null until
 * its setter runs. OracleInstance keeps a list of these.
 */
package oracle.sysman.ai.siteguard.pojo.targets;

public class Component
{
  private String name=null;
  private String type=null;
  private String instanceHome=null;
  private String targetGuid=null;
  private String absoluteTargetName=null;

  public void setName(String name)
  {
    this.name = name;
  }

  public String getName()
  {
    return name;
  }

  public void setType(String type)
  {
    this.type = type;
  }

  public String getType()
  {
    return type;
  }

  public void setInstanceHome(String instanceHome)
  {
    this.instanceHome = instanceHome;
  }

  public String getInstanceHome()
  {
    return instanceHome;
  }

  public void setTargetGuid(String targetGuid)
  {
    this.targetGuid = targetGuid;
  }

  public String getTargetGuid()
  {
    return targetGuid;
  }

  public void setAbsoluteTargetName(String absoluteTargetName)
  {
    this.absoluteTargetName = absoluteTargetName;
  }

  public String getAbsoluteTargetName()
  {
    return absoluteTargetName;
  }
}
