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
