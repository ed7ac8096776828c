package oracle.sysman.ai.siteguard.pojo.targets;

/**
 * Plain holder for one managed target as the DAOs read it; every field starts null.
 */
public class Target
{
  private String name=null;
  private String type=null;
  private String guid=null;
  private String displayName=null;
  private String typeDisplayName=null;
  private String emdUrl=null;

  public Target()
  {
  }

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

  public void setGuid(String guid)
  {
    this.guid = guid;
  }

  public String getGuid()
  {
    return guid;
  }

  public void setDisplayName(String displayName)
  {
    this.displayName = displayName;
  }

  public String getDisplayName()
  {
    return displayName;
  }

  public void setTypeDisplayName(String typeDisplayName)
  {
    this.typeDisplayName = typeDisplayName;
  }

  public String getTypeDisplayName()
  {
    return typeDisplayName;
  }

  public void setEmdUrl(String emdUrl)
  {
    this.emdUrl = emdUrl;
  }

  public String getEmdUrl()
  {
    return emdUrl;
  }

  /** True when the list holds a target of the same name and type. */
  public boolean isMemberOf(java.util.List<Target> targets)
  {
    for (Target t : targets)
    {
      if (java.util.Objects.equals(name, t.getName()) && java.util.Objects.equals(type, t.getType()))
        return true;
    }
    return false;
  }
}
