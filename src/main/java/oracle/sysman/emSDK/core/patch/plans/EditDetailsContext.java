package oracle.sysman.emSDK.core.patch.plans;

/**
 * The new details of a plan or template, for Plan.editPlan: its name and description.
 */
public class EditDetailsContext
{
  private String planName;
  private String description;

  public EditDetailsContext(String planName, String description)
  {
    this.planName = planName;
    this.description = description;
  }

  public String getPlanName()
  {
    return planName;
  }

  public String getDescription()
  {
    return description;
  }
}
