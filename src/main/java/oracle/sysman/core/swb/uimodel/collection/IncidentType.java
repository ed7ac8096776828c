package oracle.sysman.core.swb.uimodel.collection;

/**
 * An incident type that a user can create by hand, as the collection page lists it: its id, name
 * and description.
 */
public class IncidentType
{
  private String typeId;
  private String name;
  private String description;

  public IncidentType(String typeId, String name, String description)
  {
    this.typeId = typeId;
    this.name = name;
    this.description = description;
  }

  public String getTypeId()
  {
    return typeId;
  }

  public String getName()
  {
    return name;
  }

  public String getDescription()
  {
    return description;
  }
}
