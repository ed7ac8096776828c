package oracle.sysman.core.event.mobile.model;

/**
 * A target as the event services name it: its GUID, name and type.
 */
public class Target
{
  private String guid;
  private String name;
  private String targetType;

  public String getGuid()
  {
    return guid;
  }

  public void setGuid(String guid)
  {
    this.guid = guid;
  }

  public String getName()
  {
    return name;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public String getTargetType()
  {
    return targetType;
  }

  public void setTargetType(String targetType)
  {
    this.targetType = targetType;
  }
}
