package oracle.sysman.eml.admin.rep;

/**
 * The role being created or edited in the role pages: the model that UserModelBean holds (granted
 * roles, system, target and resource privileges), with the role's name and description.
 */
public class RolesBean extends UserModelBean
{
  private String roleName;
  private String description;

  public RolesBean()
  {
  }

  public String getRoleName()
  {
    return roleName;
  }

  public void setRoleName(String roleName)
  {
    this.roleName = roleName;
  }

  public String getDescription()
  {
    return description;
  }

  public void setDescription(String description)
  {
    this.description = description;
  }
}
