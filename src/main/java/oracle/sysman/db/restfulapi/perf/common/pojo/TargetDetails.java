package oracle.sysman.db.restfulapi.perf.common.pojo;

/**
 * The database target of a request: its GUID, name and type, with its agent's URL and the
 * version of its type's metadata where they are known.
 */
public class TargetDetails
{
  private String targetGuid;
  private String targetName;
  private String targetType;
  private String emdURL;
  private String typeMetaVersion;

  public String getTargetGuid()
  {
    return targetGuid;
  }

  public void setTargetGuid(String targetGuid)
  {
    this.targetGuid = targetGuid;
  }

  public String getTargetName()
  {
    return targetName;
  }

  public void setTargetName(String targetName)
  {
    this.targetName = targetName;
  }

  public String getTargetType()
  {
    return targetType;
  }

  public void setTargetType(String targetType)
  {
    this.targetType = targetType;
  }

  public String getEmdURL()
  {
    return emdURL;
  }

  public String getTypeMetaVersion()
  {
    return typeMetaVersion;
  }
}
