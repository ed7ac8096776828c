package oracle.sysman.bda.discovery.model.applicationModule;

/**
 * A target that the repository already holds below a discovered cluster or service: its name and
 * type, and whether the discovery found it again.
 */
public class ExistingTarget
{
  private String targetName;
  private String targetType;
  private boolean found;

  public String getTargetName()
  {
    return targetName;
  }

  public void setTargetName(String targetName)
  {
    this.targetName = targetName;
  }

  public String getTargetType()
  {
    return targetType;
  }

  public void setTargetType(String targetType)
  {
    this.targetType = targetType;
  }

  public boolean isFound()
  {
    return found;
  }

  public void setFound(boolean found)
  {
    this.found = found;
  }
}
