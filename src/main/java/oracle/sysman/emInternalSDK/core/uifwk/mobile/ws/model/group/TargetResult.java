package oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.model.group;

/**
 * The result of a group request for one target: its name, type and what was found for it (or a
 * GroupError).
 */
public class TargetResult
{
  private final String targetName;
  private final String targetType;
  private Object contents;

  public TargetResult(String targetName, String targetType)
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

  public Object getContents()
  {
    return contents;
  }

  public void setContents(Object contents)
  {
    this.contents = contents;
  }
}
