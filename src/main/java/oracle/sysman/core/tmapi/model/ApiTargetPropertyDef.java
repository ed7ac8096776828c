package oracle.sysman.core.tmapi.model;

/**
 * The definition of an instance property of a target type: its id, name, display name and whether
 * a target of the type must have it.
 */
public class ApiTargetPropertyDef
{
  private final String id;
  private final String name;
  private final String displayName;
  private final boolean required;

  public ApiTargetPropertyDef(String id, String name, String displayName, boolean required)
  {
    this.id = id;
    this.name = name;
    this.displayName = displayName;
    this.required = required;
  }

  public String getId()
  {
    return id;
  }

  public String getName()
  {
    return name;
  }

  public String getDisplayName()
  {
    return displayName;
  }

  public boolean getRequired()
  {
    return required;
  }
}
