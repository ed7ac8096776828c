package oracle.sysman.emInternalSDK.core.metricabs;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * One metric of a batch of metric queries, as the middleware SDK's query input has it: its name,
 * columns, key columns (with the key value wanted, or null for any) and targets.
 */
public class MetricQueryInput
  extends oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricQueryInput
{
  public MetricQueryInput(String metricName, List<String> columns, LinkedHashMap<String, String> keyInfo)
  {
    super(metricName, columns, keyInfo);
  }

  /** The target components whose values are read: name (null: all of the type), type, and the
   *  name and type of the target that owns them. */
  private final List<String[]> m_targetComponents = new ArrayList<String[]>();

  public MetricQueryInput(String metricName, Collection<String> columns, LinkedHashMap<String, String> keyInfo)
  {
    this(metricName, new ArrayList<String>(columns), keyInfo);
  }

  /** Reads the metric of a component of the target, or of all its components of the type when
   *  the component's name is null. */
  public void addTargetComponent(String componentName, String componentType, String targetName, String targetType)
  {
    m_targetComponents.add(new String[] { componentName, componentType, targetName, targetType });
  }

  public List<String[]> getTargetComponents()
  {
    return m_targetComponents;
  }

  /** A metric's columns, of every key. */
  public MetricQueryInput(String metricName, List<String> columns)
  {
    this(metricName, columns, null);
  }

  /** How the values of a column over a range of time become one (null: as they are read). */
  private MetricUtil.ValueComputation m_valueComputation;

  /** A metric's columns of the keys, with how the values over a range of time become one. */
  public MetricQueryInput(String metricName, List<String> columns, LinkedHashMap<String, String> keyInfo,
                          MetricUtil.ValueComputation valueComputation)
  {
    this(metricName, columns, keyInfo);
    m_valueComputation = valueComputation;
  }

  public MetricUtil.ValueComputation getValueComputation()
  {
    return m_valueComputation;
  }
}
