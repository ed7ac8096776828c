package oracle.sysman.emInternalSDK.core.metricabs;

/**
 * A target, by name and type, whose metrics or availability are asked for, as the middleware
 * SDK's target detail has it; equal when both are equal.
 */
public class MetricTargetDetail
  extends oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricTargetDetail
{
  public MetricTargetDetail(String targetName, String targetType)
  {
    super(targetName, targetType);
  }
}
