package oracle.sysman.db.provisioning.model.profilebuilder.dp.func;

/**
 * The top component of an Oracle home of a gold image, as its patch XML description names it.
 */
public class OHComponent
{
  private String componentName;
  private String componentVersion;

  public String getComponentName()
  {
    return componentName;
  }

  public void setComponentName(String componentName)
  {
    this.componentName = componentName;
  }

  public String getComponentVersion()
  {
    return componentVersion;
  }

  public void setComponentVersion(String componentVersion)
  {
    this.componentVersion = componentVersion;
  }
}
