package oracle.sysman.emInternalSDK.core.patch.recom.common;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import model.common.AbstractBaseTarget;

/**
* The SystemMemTarget class represents the target types which are part of a system target.
* This is basically a Data Object holding the information of a system member target. This includes the encapsulated basetarget.
* This class basically returns the target type, name, guid, platform and version.
*/
public class SystemMemTarget
{
  private String                  name;                      //Target Name
  private String                  type;                      //Target Type
  private String                  componentType;            //Component Type
  private Map<String, String>     versionMapBasedPatch = new HashMap<String, String>();//Map of target Version based on  Patch type
  private String                  GUID;                      //PTDB specific GUID
  private String                  platform;                  //Target Platform
  private AbstractBaseTarget      baseTarget;
  
  /**
  * Creates a new SystemMemTarget object.
  * @param  tName, Name of the target
  * @param  tType, Type of the target
  * @param  tGUID, Target GUID
  * @param  tVersion, Target Version
  * @param  tPlatform, Target platform
  * @param  tCompType, Component type
  * @param  baseTarget
  */
  public SystemMemTarget(String tName, String tType, String tGUID,  Map<String, String> tVersion, String tPlatform,
                         String tCompType, AbstractBaseTarget baseTarget)
  {
    name = tName;
    type = tType;
    GUID = tGUID;
    // The caller's map is stored as given, not copied, so later changes on either side are shared;
    // a null map is replaced lazily by addVersion, but getVersion and getPatchTypes would fail
    // until then.
    versionMapBasedPatch = tVersion;
    platform = tPlatform;
    this.baseTarget = baseTarget;
    componentType = tCompType;
  }

  public void setBaseTarget(AbstractBaseTarget baseTarget)
  {
    this.baseTarget = baseTarget;
  }

  public AbstractBaseTarget getBaseTarget()
  {
    return baseTarget;
  }
    
  public String getName()
  {
    return name;
  }

  public String getType()
  {
    return type;
  }

  /**
   * Returns version for the specified patch type
   * @param  patchType - inventory patch types
  */
  public String getVersion(String patchType)
  {
    // A null patch type returns null instead of being looked up, since HashMap accepts null keys
    // and could hold a value under one.
    if (patchType != null)
      return versionMapBasedPatch.get(patchType);
    return null;
  }

  public Set<String> getPatchTypes()
  {
    // This is the live key set of the internal map, so removing from it removes versions from this
    // target.
    return versionMapBasedPatch.keySet();
  }
    
  public String getGUID()
  {
    return GUID;
  }

  @Override
  public int hashCode()
  {
    final int PRIME = 31;
    int result = 17;

    // Only name, type, GUID and component type take part, matching equals; platform, versions and
    // the base target are ignored, so two targets differing only in those compare equal.
    result = PRIME * result + ((name == null) ? 0 : name.hashCode());
    result = PRIME * result + ((type == null) ? 0 : type.hashCode());
    result = PRIME * result + ((GUID == null) ? 0 : GUID.hashCode());
    result = PRIME * result + ((componentType == null) ? 0 : componentType.hashCode());
    return result;
  }

  @Override
  public boolean equals(Object object)
  {
    if(this == object)
      return true;
    if((object instanceof SystemMemTarget) == false)
      return false;
    SystemMemTarget other = (SystemMemTarget)object;
    // A target with all four identity fields null is never equal to anything but itself, although
    // hashCode gives all such targets the same value.
    if(name == null && type == null && GUID == null && componentType == null)
      return false;
    else if(name == null ? other.name != null : !name.equals(other.name))
      return false;
    else if((type == null) ? other.type != null : !type.equals(other.type))
      return false;
    else if((GUID == null) ? other.GUID != null : !GUID.equals(other.GUID))
      return false;
    else if((componentType == null) ? other.componentType != null : !componentType.equals(other.componentType))
      return false;
    return true;
  }

  public String toString()
  {
    StringBuffer buff = new StringBuffer();

    buff.append("Target Name - " + name);
    buff.append(" , Type - " + type);
    buff.append(" , GUID - " + GUID);

    return buff.toString();
  }

  public String getPlatform()
  {
    return platform;
  }
  
  public void setPlatform(String platform)
  {
    this.platform=platform;
  }

  public void setName(String name)
  {
    this.name=name;
  }

  public Map<String, String> getVersionMapBasedPatch()
  {
    return versionMapBasedPatch;
  }
  
  public void setType(String type)
  {
    this.type=type;
  }

  public void setGUID(String GUID)
  {
    this.GUID=GUID;
  }

  /** 
   * method to add versions specific to that patch type and  adds into the versionMapBasedPatch object
   * @param patchType
   * @param version
   */
  public void addVersion(String patchType, String version)
  {
    // Re-creates the map if the constructor was given null, so adding a version never throws.
    if(versionMapBasedPatch == null)
      versionMapBasedPatch = new HashMap<String, String>();
    if (patchType != null)
      versionMapBasedPatch.put(patchType, version);
  }

  /** 
   * method to add versions
   * 
   * @param version
   */
  public void addVersion(String version)
  {
    if(versionMapBasedPatch == null)
      versionMapBasedPatch = new HashMap<String, String>();
    // The target's own type is used as the patch type key; with no type set the version is
    // silently dropped.
    if (type != null)
      versionMapBasedPatch.put(type, version);
  }

  public void setComponentType(String componentType)
  {
    this.componentType = componentType;
  }

  public String getComponentType()
  {
    return componentType;
  }
}
