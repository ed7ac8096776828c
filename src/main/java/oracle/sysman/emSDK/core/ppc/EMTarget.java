package oracle.sysman.emSDK.core.ppc;

/**
 * A target of the console by its name and type, with its GUID once known.
 */
public class EMTarget
{
  private final String name;
  private final String type;
  private String guid;

  public EMTarget(String name, String type)
  {
    this.name = name;
    this.type = type;
  }

  public String getName()
  {
    return name;
  }

  public String getType()
  {
    return type;
  }

  public String getGuid()
  {
    return guid;
  }

  public void setGuid(String guid)
  {
    this.guid = guid;
  }

  /** The target as type:name. */
  @Override
  public String toString()
  {
    return type + ":" + name;
  }
}
