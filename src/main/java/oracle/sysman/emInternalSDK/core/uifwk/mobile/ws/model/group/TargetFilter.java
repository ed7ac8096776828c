package oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.model.group;

/**
 * One target of a group request: its name ("*" for all targets) and type.
 */
public class TargetFilter
{
  private String targetName;
  private String targetType;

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

  /** The value as a query condition: null (any) for "*" or none. */
  public String getFilterParameter(String value)
  {
    return value == null || "*".equals(value) ? null : value;
  }
}
