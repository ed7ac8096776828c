package oracle.sysman.core.tmapi.model;

/**
 * A target named by its name and type, as the REST API's payloads give it (an access point,
 * an instance).
 */
public class NameTypePair
{
  private String name;
  private String type;

  public NameTypePair()
  {
  }

  public NameTypePair(String name, String type)
  {
    this.name = name;
    this.type = type;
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

  /** Whether both the name and the type are given. */
  public boolean isValid()
  {
    return name != null && name.length() > 0 && type != null && type.length() > 0;
  }
}
