/*
 * Plain holder for a credential mapper's guid, name, description, credential type, owner and
 * attribute map. It can be filled either through the full constructor or through the setters.
 * toString shows only the name and description.
 */
package oracle.sysman.core.sec.credstore;

import java.util.Map;

import oracle.sysman.emSDK.core.sec.credstore.EMCredMapperInfo;

public class EMCredMapperInfoImpl implements EMCredMapperInfo
{
  private String mapperGuid = null;
  private String mapperName = null;
  private String mapperDesc = null;
  private String credType = null;
  private String credOwner = null;
  /**
   * Attribute names mapped to their values; null until it is set.
   */
  private Map<String,String> attsMap = null;

  public EMCredMapperInfoImpl()
  {
  }

  public EMCredMapperInfoImpl(String mapperGuid, String mapperName, String mapperDesc,
                              String credType, String credOwner, Map<String,String> attsMap)
  {
    this.mapperGuid = mapperGuid;
    this.mapperName = mapperName;
    this.mapperDesc = mapperDesc;
    this.credType = credType;
    this.credOwner = credOwner;
    // The map is stored as passed, not copied, so later changes the caller makes to it show
    // through getAttsMap.
    this.attsMap = attsMap;
  }

  public void setMapperGuid(String mapperGuid)
  {
    this.mapperGuid = mapperGuid;
  }

  public String getMapperGuid()
  {
    return mapperGuid;
  }

  public void setMapperName(String mapperName)
  {
    this.mapperName = mapperName;
  }

  public String getMapperName()
  {
    return mapperName;
  }

  public void setMapperDesc(String mapperDesc)
  {
    this.mapperDesc = mapperDesc;
  }

  public String getMapperDesc()
  {
    return mapperDesc;
  }

  public void setCredType(String credType)
  {
    this.credType = credType;
  }

  public String getCredType()
  {
    return credType;
  }

  public void setCredOwner(String credOwner)
  {
    this.credOwner = credOwner;
  }

  public String getCredOwner()
  {
    return credOwner;
  }

  public void setAttsMap(Map<String,String> attsMap)
  {
    this.attsMap = attsMap;
  }

  public Map<String,String> getAttsMap()
  {
    return attsMap;
  }
  
  public String toString()
  {
    // The leading "" makes a null name or description print as "null", for example "null:desc".
    return ""+mapperName+":"+mapperDesc;
  }

}
