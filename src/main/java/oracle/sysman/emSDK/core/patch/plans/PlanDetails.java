package oracle.sysman.emSDK.core.patch.plans;

/**
 * The details of a plan or plan template as the repository keeps them: its name, GUID (hex),
 * type, status and description.
 */
public class PlanDetails
{
  private final String name;
  private final String guid;
  private final String type;
  private final String status;
  private final String description;

  public PlanDetails(String name, String guid, String type, String status, String description)
  {
    this.name = name;
    this.guid = guid;
    this.type = type;
    this.status = status;
    this.description = description;
  }

  public String getName()
  {
    return name;
  }

  public String getGuid()
  {
    return guid;
  }

  /** The plan's type; PATCH_TEMPLATE for a template. */
  public String getType()
  {
    return type;
  }

  public String getStatus()
  {
    return status;
  }

  public String getDescription()
  {
    return description;
  }
}
