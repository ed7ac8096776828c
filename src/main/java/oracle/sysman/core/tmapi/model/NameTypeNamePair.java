package oracle.sysman.core.tmapi.model;

/**
 * A target named by its name and its type's name, as the REST API's payloads give it (a target to
 * delete, a parent target).
 */
public class NameTypeNamePair
{
  private String name;
  private String typeName;

  public NameTypeNamePair()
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

  public void setTypeName(String typeName)
  {
    this.typeName = typeName;
  }

  public String getTypeName()
  {
    return typeName;
  }

  /**
   * Whether the name or the type's name is missing or empty.
   */
  public boolean checkEmpty()
  {
    return name == null || name.isEmpty() || typeName == null || typeName.isEmpty();
  }
}
