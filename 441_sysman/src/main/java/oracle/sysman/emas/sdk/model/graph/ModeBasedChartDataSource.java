package oracle.sysman.emas.sdk.model.graph;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metricPalette.ASMetricPaletteUtil;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.NoSuchTargetException;
import oracle.sysman.emSDK.emd.dtd.ColumnDescriptor;
import oracle.sysman.emSDK.emd.dtd.Metric;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetMetadata;
import oracle.sysman.emSDK.model.graph.EMDClientChartDataSource;
import oracle.sysman.emSDK.model.graph.MetricChartDataSourceImpl;
import oracle.sysman.emSDK.model.graph.MultiplexChartDataSource;
import oracle.sysman.emSDK.model.metricPalette.v2.TargetId;
import oracle.sysman.emSDK.repoless.TargetManager;
import oracle.sysman.emSDK.repoless.TargetNotFoundException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.graph.ChartDataSource;
import oracle.sysman.emas.internal.rsc.graph.ASChartDataMsg;
import oracle.sysman.emas.sdk.app.ModeUtil;

/**
 * Chart data source that switches on the application management mode.
 *
 * Repository mode: Always use MetricChartDataSource for all the targets.
 *
 * Agent mode: Switch dynamically based on the target and metric. If a certain metric needs an agent,
 * EMDClientChartDataSource is used. If it does not need an agent, ASChartDataSource is used.
 */
@Deprecated
@DeprecatedSince("13.1.0.0.0")
public class ModeBasedChartDataSource extends MultiplexChartDataSource
{
  private static final Logger s_log = Logger.getLogger(ModeBasedChartDataSource.class);

  private ChartDataSource[] m_dataSources;
  private ChartDataSource m_reposDataSource;
  private ChartDataSource m_agentDataSource;
  private ChartDataSource m_asDataSource;

  private int m_paramCount;
  private String[] m_targetNames;
  private String[] m_targetTypes;
  private String[] m_metricNames;
  private TargetId[] m_targetIds;
  private Map<TargetId, LocalizedMessage> m_targetErrors;

  /**
   * Initializes the repository data source if necessary.
   *
   * @return The repository data source.
   */
  private ChartDataSource getReposDataSource()
  {
    if (m_reposDataSource == null)
    {
      if (s_log.isFinerEnabled())
      {
        s_log.finer("Instantiate repository data source");
      }
      m_reposDataSource = new MetricChartDataSourceImpl();
    }

    return m_reposDataSource;
  }

  /**
   * Initializes the agent data source if necessary.
   *
   * @return The agent-based data source.
   */
  private ChartDataSource getAgentDataSource()
  {
    if (m_agentDataSource == null)
    {
      if (s_log.isFinerEnabled())
      {
        s_log.finer("Instantiate agent data source");
      }
      m_agentDataSource = new EMDClientChartDataSource();
    }

    return m_agentDataSource;
  }

  /**
   * Initializes the application server data source if necessary.
   *
   * @return The application server data source.
   */
  private ChartDataSource getASDataSource()
  {
    if (m_asDataSource == null)
    {
      if (s_log.isFinerEnabled())
      {
        s_log.finer("Instantiate AS source");
      }
      m_asDataSource = new ASChartDataSource();
    }

    return m_asDataSource;
  }

  /**
   * Same as {@link #init(String[], String[], String[], String[], String[], String[], Object[])} but
   * without the target component options.
   *
   * @see #init(String[], String[], String[], String[], String[], String[], Object[])
   */
  public void init(String[] targetNames, String[] targetTypes, String[] metricNames, String[] metricColumns,
                   Object[] keyValues)
  {
    final int paramCount = targetNames.length;

    init(targetNames, targetTypes, new String[paramCount], new String[paramCount], metricNames, metricColumns,
         keyValues);
  }

  /**
   * Initializes data sources for each specified metric data series group. In repository mode only one underlying data
   * source is used but in agent mode several data sources are used, depending on the targets and metrics.
   *
   * In agent mode, metric service managed targets are checked for specific metrics, that need an agent. For those, an
   * agent data source is used. For the other metrics an AS-based data source is used.
   *
   * For any targets without an agent, AS data source is used -- without looking for metrics in it.
   *
   * Data series errors can be accessed after initialization.
   *
   * @see #getSeriesErrors()
   */
  public void init(String[] targetNames, String[] targetTypes, String[] targetComponentNames,
                   String[] targetComponentTypes, String[] metricNames, String[] metricColumns, Object[] keyValues)
  {
    m_paramCount = targetNames.length;

    if (ModeUtil.isRepository())
    {
      // The array is rebuilt only when its length changes, so a repeated call with the same series
      // count reuses it. Every slot points to the one shared repository source.
      if ((m_dataSources == null) || (m_dataSources.length != m_paramCount))
      {
        m_dataSources = new ChartDataSource[m_paramCount];
        for (int i = 0; i < m_paramCount; i++)
        {
          m_dataSources[i] = getReposDataSource();
        }
      }
    }
    else if ((!Arrays.equals(targetNames, m_targetNames)) || (!Arrays.equals(targetTypes, m_targetTypes))
             || (!Arrays.equals(metricNames, m_metricNames)))
    {
      m_targetErrors = new HashMap<TargetId, LocalizedMessage>();
      m_targetIds = new TargetId[m_paramCount];
      for (int i = 0; i < m_paramCount; i++)
      {
        // A series with a null name or type gets no target id and no data source, so its slot in
        // the data source array stays null.
        if ((targetNames[i] != null) && (targetTypes[i] != null))
        {
          m_targetIds[i] = new TargetId(targetTypes[i], targetNames[i]);
        }
      }

      m_targetNames = targetNames;
      m_targetTypes = targetTypes;
      m_metricNames = metricNames;

      m_dataSources = new ChartDataSource[m_paramCount];

      // Duplicate target ids collapse here, so each distinct target is looked up once, however
      // many series it has.
      final Set<TargetId> targets = new HashSet<TargetId>(Arrays.asList(m_targetIds));
      // Series without a target leave null entries in the id array, and those must not be looked
      // up.
      targets.remove(null);
      if (!targets.isEmpty())
      {
        for (TargetId target : targets)
        {
          TargetInstance instance;

          try
          {
            instance = TargetManager.getInstance().getTargetInfo(target.getTargetName(), target.getTargetType());
          }
          catch (TargetNotFoundException e)
          {
            // The error is recorded per target, and getSeriesErrors later attaches it to every
            // series of that target. The series data sources stay null.
            m_targetErrors.put(target,
                               new LocalizedMessage(ASChartDataMsg.class.getName(), "TARGET_NOT_FOUND"));
            if (s_log.isFineEnabled())
            {
              s_log.fine("Target not found: " + target, e);
            }
            continue;
          }

          if (ModeUtil.isAgent(instance))
          {
            // Only the metrics charted for this target are collected, so the metadata check is
            // limited to them.
            final Set<String> targetMetrics = new HashSet<String>();

            for (int i = 0; i < m_paramCount; i++)
            {
              if (target.equals(m_targetIds[i]))
              {
                targetMetrics.add(metricNames[i]);
              }
            }

            final Set<String> metricServiceMetrics = getMetricServiceMetrics(target, targetMetrics);

            // Null means the metadata could not be read, so every series of the target falls back
            // to the agent source.
            if (metricServiceMetrics == null)
            {
              if (s_log.isFinestEnabled())
              {
                s_log.finest("Target needs an agent: " + target);
              }
              setDataSource(target, null, getAgentDataSource());
            }
            else
            {
              for (String metric : metricServiceMetrics)
              {
                if (s_log.isFinestEnabled())
                {
                  s_log.finest("Metric does not need an agent: " + metric + ", target: " + target);
                }
                setDataSource(target, metric, getASDataSource());
              }

              // What remains after removing the AS-managed metrics needs the agent. For example,
              // with {A, B, C} charted and {A} managed by the metric service, B and C go to the
              // agent source.
              targetMetrics.removeAll(metricServiceMetrics);

              for (String metric : targetMetrics)
              {
                if (s_log.isFinestEnabled())
                {
                  s_log.finest("Metric needs an agent: " + metric + ", target: " + target);
                }
                setDataSource(target, metric, getAgentDataSource());
              }
            }
          }
          else
          {
            if (s_log.isFinestEnabled())
            {
              s_log.finest("Target does not have an agent: " + target);
            }
            // Targets without an agent send all their series to the AS source without any metric
            // check.
            setDataSource(target, null, getASDataSource());
          }
        }
      }
    }

    // In repository mode this call always runs. In agent mode it may reuse the data sources cached
    // by an earlier call.
    init(targetNames, targetTypes, targetComponentNames, targetComponentTypes, metricNames, metricColumns, keyValues,
         m_dataSources);
  }

  /**
   * Sets the data source for the specified metric and target. If metric is <code>null</code>, the data source is set to
   * all metrics of the specified target.
   */
  private void setDataSource(TargetId target, String metric, ChartDataSource dataSource)
  {
    // A null metric matches every series of the target. Otherwise only series whose metric name is
    // equal are assigned.
    for (int i = 0; i < m_paramCount; i++)
    {
      if (target.equals(m_targetIds[i]) && ((metric == null) || metric.equals(m_metricNames[i])))
      {
        m_dataSources[i] = dataSource;
      }
    }
  }

  /**
   * Returns the names of metrics out of the specified ones that are AS managed.
   *
   * @return The set of AS managed metrics or <code>null</code> when failed to get metadata.
   */
  private static Set<String> getMetricServiceMetrics(TargetId target, Set<String> metricNames)
  {
    // A null client or a failed metadata call both return null, and the caller then routes the
    // whole target to the agent.
    final EMDClient emdClient = EMDClient.createRemoteEMDClient(target.getTargetName(), target.getTargetType());

    if (emdClient == null)
    {
      if (s_log.isFineEnabled())
      {
        s_log.fine("Failed to get EMD client for target: " + target);
      }
      return null;
    }

    final TargetMetadata metadata;
    try
    {
      metadata = emdClient.getTargetMetadata(target.getTargetType(), target.getTargetName());
    }
    catch (NoSuchTargetException e)
    {
      if (s_log.isFineEnabled())
      {
        s_log.fine("Failed to get target metadata for target: " + target, e);
      }
      return null;
    }
    catch (CommException e)
    {
      if (s_log.isFineEnabled())
      {
        s_log.fine("Failed to get target metadata for target: " + target, e);
      }
      return null;
    }

    final Set<String> metricServiceMetrics = new HashSet<String>();

    @SuppressWarnings("unchecked")
    final Vector<Metric> metrics = metadata.getMetrics();
    // The label lets a disqualifying column skip the whole metric instead of only the rest of its
    // columns.
    metricLoop:
    for (Metric metric : metrics)
    {
      final String metricName = metric.getMetricId();

      // A metric counts only when it was requested, is a metric service metric, and has no
      // chartable column with a compute expression.
      if (metricNames.contains(metricName) && ASMetricPaletteUtil.isMetricServiceMetric(metric))
      {
        @SuppressWarnings("unchecked")
        final Vector<ColumnDescriptor> columns = metric.getColDescsVector();
        for (ColumnDescriptor column : columns)
        {
          // A chartable computed column excludes the whole metric
          if (ASMetricPaletteUtil.isChartableColumn(column) && (column.getComputeExpr() != null))
          {
            continue metricLoop;
          }
        }
        metricServiceMetrics.add(metricName);
      }
    }

    return metricServiceMetrics;
  }

  /**
   * Returns data series errors, completed with target errors found during initialization.
   */
  @Override
  public LocalizedMessage[] getSeriesErrors()
  {
    // Target errors fill only the slots that have no series error of their own, so an existing
    // series error takes precedence.
    if ((m_targetErrors != null) && !m_targetErrors.isEmpty())
    {
      final LocalizedMessage[] errors = new LocalizedMessage[m_paramCount];
      final LocalizedMessage[] seriesErrors = super.getSeriesErrors();

      for (int i = 0; i < m_paramCount; i++)
      {
        errors[i] = seriesErrors[i];
        if (errors[i] == null)
        {
          // Series with no target id look up a null key and get a null error.
          errors[i] = m_targetErrors.get(m_targetIds[i]);
        }
      }

      return errors;
    }

    return super.getSeriesErrors();
  }
}
