package oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric;

/**
 * A target, by name and type, whose metrics are asked for; equal when both are equal.
 */
public class MetricTargetDetail
{
  private final String targetName;
  private final String targetType;

  public MetricTargetDetail(String targetName, String targetType)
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

  @Override
  public boolean equals(Object other)
  {
    if (!(other instanceof MetricTargetDetail))
      return false;
    MetricTargetDetail detail = (MetricTargetDetail)other;
    return String.valueOf(targetName).equals(String.valueOf(detail.targetName)) &&
           String.valueOf(targetType).equals(String.valueOf(detail.targetType));
  }

  @Override
  public int hashCode()
  {
    return String.valueOf(targetName).hashCode() * 31 + String.valueOf(targetType).hashCode();
  }
}
