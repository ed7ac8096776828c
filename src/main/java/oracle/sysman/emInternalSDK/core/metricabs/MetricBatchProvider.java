package oracle.sysman.emInternalSDK.core.metricabs;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * The current values of several metrics of several targets, from the repository in one query, as
 * the middleware SDK's batch provider reads them.
 */
public class MetricBatchProvider
  extends oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricBatchProvider
{
  private static final LoggerWrapper s_log = LoggerWrapper.getLogger(MetricBatchProvider.class.getName());

  private static final String COMPONENTS_SQL =
    "SELECT member_target_name FROM mgmt$target_members " +
    "WHERE aggregate_target_name = ? AND aggregate_target_type = ? AND member_target_type = ?";

  /** The inputs that the provider queries; more join them through addMetricParams. */
  private final List<MetricQueryInput> m_inputs;

  /** The component names of each owning target and component type that the last query read. */
  private final Map<String, List<String>> m_components = new HashMap<String, List<String>>();

  public MetricBatchProvider(List<MetricQueryInput> inputs)
  {
    this(new ArrayList<MetricQueryInput>(inputs));
  }

  private MetricBatchProvider(ArrayList<MetricQueryInput> inputs)
  {
    super(inputs);
    m_inputs = inputs;
  }

  /** The targets that getMetricTargets hands back are this package's target details. */
  @Override
  protected MetricTargetDetail newTargetDetail(String targetName, String targetType)
  {
    return new MetricTargetDetail(targetName, targetType);
  }

  /** Adds a metric to those that the next query reads. */
  public void addMetricParams(MetricQueryInput input)
  {
    m_inputs.add(input);
  }

  /** Reads the current values of the metrics of the inputs from the repository. */
  public void queryMetrics()
  {
    queryMultiMetricsOneQuery();
  }

  /**
   * Reads the current values of the metrics of the inputs' target components: the named one, or
   * every member of the owning target that is of the component type.
   */
  public void queryTgtCompMetrics()
  {
    m_components.clear();
    for (MetricQueryInput input : m_inputs)
    {
      for (String[] component : input.getTargetComponents())
      {
        for (String name : getComponentNames(component[0], component[1], component[2], component[3]))
        {
          input.addTarget(name, component[1]);
        }
      }
    }
    queryMultiMetricsOneQuery();
  }

  /**
   * The rows of the metric of the target's component, or of all its components of the type when
   * the component's name is null; null when they have none.
   */
  public List<Map<String, Object>> getMetricRows(String metricName, String componentName, String componentType,
                                                 String targetName, String targetType)
  {
    List<String> names = (componentName != null) ? Collections.singletonList(componentName)
                                                  : m_components.get(componentsKey(targetName, targetType, componentType));
    if (names == null)
      return null;
    List<Map<String, Object>> rows = null;
    for (String name : names)
    {
      List<Map<String, Object>> componentRows = getMetricRows(metricName, name, componentType);
      if (componentRows != null)
      {
        if (rows == null)
          rows = new ArrayList<Map<String, Object>>();
        rows.addAll(componentRows);
      }
    }
    return rows;
  }

  private List<String> getComponentNames(String componentName, String componentType, String targetName,
                                         String targetType)
  {
    if (componentName != null)
      return Collections.singletonList(componentName);
    String key = componentsKey(targetName, targetType, componentType);
    List<String> names = m_components.get(key);
    if (names != null)
      return names;
    names = new ArrayList<String>();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      Connection conn = EMSecurityContext.getConnection();
      if (conn != null)
      {
        stmt = conn.prepareStatement(COMPONENTS_SQL);
        stmt.setString(1, targetName);
        stmt.setString(2, targetType);
        stmt.setString(3, componentType);
        rs = stmt.executeQuery();
        while (rs.next())
          names.add(rs.getString(1));
      }
    }
    catch (SQLException e)
    {
      s_log.error("Could not read the components of " + targetName + " (" + targetType + ")", e);
    }
    finally
    {
      try
      {
        if (rs != null)
          rs.close();
        if (stmt != null)
          stmt.close();
      }
      catch (SQLException e)
      {
      }
    }
    m_components.put(key, names);
    return names;
  }

  private static String componentsKey(String targetName, String targetType, String componentType)
  {
    return targetName + "\u0000" + targetType + "\u0000" + componentType;
  }
}
