package oracle.sysman.emInternalSDK.cfw.core.cloud;

/**
 * A service instance of a cloud, known as a target of the console by its name and type.
 */
public class CloudServiceInstance
{
  private final String targetName;
  private final String targetType;

  public CloudServiceInstance(String targetName, String targetType)
  {
    this.targetName = targetName;
    this.targetType = targetType;
  }

  public String getTargetName()
  {
    return targetName;
  }

  public String getTargetType()
  {
    return targetType;
  }
}
