package oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric;

import oracle.sysman.emSDK.emd.dtd.TargetInstance;

/**
 * A target, by name and type, whose metrics are asked for; equal when both are equal.
 */
public class MetricTargetDetail
{
  private final String targetName;
  private final String targetType;
  /** The target that the caller asks for, handed back with its metrics; null when not given. */
  private TargetInstance targetInstance;

  public MetricTargetDetail(String targetName, String targetType)
  {
    this.targetName = targetName;
    this.targetType = targetType;
  }

  public MetricTargetDetail(String targetName, String targetType, TargetInstance targetInstance)
  {
    this(targetName, targetType);
    this.targetInstance = targetInstance;
  }

  public TargetInstance getTargetInstance()
  {
    return targetInstance;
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
