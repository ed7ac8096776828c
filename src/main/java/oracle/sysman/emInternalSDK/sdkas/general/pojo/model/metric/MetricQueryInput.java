package oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * One metric of a batch of metric queries: its name, the columns asked for, its key columns (each
 * with the key value that the rows must have, or null for any), and the targets whose values are
 * asked for.
 */
public class MetricQueryInput
{
  private final String metricName;
  private final List<String> columns;
  private final LinkedHashMap<String, String> keyInfo;
  private final List<MetricTargetDetail> targets = new ArrayList<MetricTargetDetail>();

  public MetricQueryInput(String metricName, List<String> columns, LinkedHashMap<String, String> keyInfo)
  {
    this.metricName = metricName;
    this.columns = columns;
    this.keyInfo = (keyInfo == null) ? new LinkedHashMap<String, String>() : keyInfo;
  }

  /** As above, the columns given as any collection (kept in its order). */
  public MetricQueryInput(String metricName, java.util.Collection<String> columns, LinkedHashMap<String, String> keyInfo)
  {
    this(metricName, new ArrayList<String>(columns), keyInfo);
  }

  /** As above; the computation names how the values make one (the current value is itself). */
  public MetricQueryInput(String metricName, List<String> columns, LinkedHashMap<String, String> keyInfo,
                          MetricUtil.ValueComputation computation)
  {
    this(metricName, columns, keyInfo);
  }

  /**
   * A component of the target (by name, or all of its type when null): its values are the rows of
   * the target's metric, keyed by the component.
   */
  public void addTargetComponent(String componentName, String componentType, String targetName,
                                 String targetType)
  {
    addTarget(targetName, targetType);
  }

  public void addTarget(String targetName, String targetType)
  {
    targets.add(new MetricTargetDetail(targetName, targetType));
  }

  public String getMetricName()
  {
    return metricName;
  }

  public List<String> getColumns()
  {
    return columns;
  }

  public LinkedHashMap<String, String> getKeyInfo()
  {
    return keyInfo;
  }

  public List<MetricTargetDetail> getTargets()
  {
    return targets;
  }
}
