package oracle.sysman.emInternalSDK.core.patch.recom.common;

import java.util.Set;

/**
* The SystemTarget class represents a discovered system target, such as an engineered system, with its
* member targets. This is basically a Data Object holding the information of a system target.
*/
public class SystemTarget
{
  private String               name;                      //Target Name
  private String               type;                      //Target Type
  private String               GUID;                      //Target GUID
  private String               hostName;                  //Host of the target
  private String               version;                   //Target Version
  private String               platform;                  //Target Platform
  private Set<SystemMemTarget> memberTargets;             //Member targets of the system

  /**
  * Creates a new SystemTarget object.
  * @param  tName, Name of the target
  * @param  tType, Type of the target
  * @param  tGUID, Target GUID
  * @param  tHostName, Host of the target
  * @param  tVersion, Target Version
  * @param  tPlatform, Target platform
  * @param  tMemberTargets, member targets of the system
  */
  public SystemTarget(String tName, String tType, String tGUID, String tHostName, String tVersion,
                      String tPlatform, Set<SystemMemTarget> tMemberTargets)
  {
    name = tName;
    type = tType;
    GUID = tGUID;
    hostName = tHostName;
    version = tVersion;
    platform = tPlatform;
    memberTargets = tMemberTargets;
  }

  public String getName()
  {
    return name;
  }

  public String getType()
  {
    return type;
  }

  public String getGUID()
  {
    return GUID;
  }

  public String getHostName()
  {
    return hostName;
  }

  public String getVersion()
  {
    return version;
  }

  public String getPlatform()
  {
    return platform;
  }

  public Set<SystemMemTarget> getMemberTargets()
  {
    return memberTargets;
  }

  @Override
  public int hashCode()
  {
    final int PRIME = 31;
    int result = 17;

    result = PRIME * result + ((name == null) ? 0 : name.hashCode());
    result = PRIME * result + ((type == null) ? 0 : type.hashCode());
    result = PRIME * result + ((GUID == null) ? 0 : GUID.hashCode());
    return result;
  }

  @Override
  public boolean equals(Object object)
  {
    if(this == object)
      return true;
    if((object instanceof SystemTarget) == false)
      return false;
    SystemTarget other = (SystemTarget)object;
    if(name == null ? other.name != null : !name.equals(other.name))
      return false;
    else if((type == null) ? other.type != null : !type.equals(other.type))
      return false;
    else if((GUID == null) ? other.GUID != null : !GUID.equals(other.GUID))
      return false;
    return true;
  }

  public String toString()
  {
    return "Target Name - " + name + " , Type - " + type + " , GUID - " + GUID;
  }
}
