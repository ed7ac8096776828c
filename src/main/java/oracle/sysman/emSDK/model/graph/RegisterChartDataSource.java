/*
 * Chooses, for each chart series, a data source class and hands the resulting instances to the
 * multiplexing superclass. A type-specific class registered in the static map wins. Otherwise the
 * static default is used. If neither exists and a repository is present, the scroll-bar flag picks
 * MetricChartDataSourceImpl or NoConcatMetricChartDataSource. Instances are created reflectively
 * and cached per object. Series left without a source get a localized error, which getSeriesErrors
 * merges with the superclass's per-series errors.
 */
package oracle.sysman.emSDK.model.graph;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.core.model.corrChart.rsc.CorrChartMsg;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.graph.ChartDataSource;

/**
 * Data source implementation that registers other chart data sources for different
 * target types.
 */
public class RegisterChartDataSource extends MultiplexChartDataSource {
  private static final Logger s_log = Logger.getLogger(RegisterChartDataSource.class);

  /**
   * Static, so it is shared by every instance; while it is null, init derives the class from the
   * repository and scroll-bar settings.
   */
  private static Class<?> s_defaultDataSource = null;

  private boolean m_useMetricCache=false;
  
  /**
   * Set the default data source to be used when no target-type-specific data
   * source has been registered.
   * @param dataSourceClass
   */
  public static void setDefaultDataSource(Class<?> dataSourceClass) {
    if (dataSourceClass == null) {
      throw new IllegalArgumentException("Data source class may not be null");
    }
    s_defaultDataSource = dataSourceClass;
  }

  /**
   * Static and shared: a registration affects every instance whose init runs after it.
   */
  private static Map<String, Class<?>> s_targetTypeDataSources = new HashMap<String, Class<?>>();
  
  /**
   * Register a data source to be used with a specific target type
   * @param targetType
   * @param dataSourceClass
   */
  public static void setTargetTypeDataSource(String targetType, Class<?> dataSourceClass) {
    if (targetType == null) {
      throw new IllegalArgumentException("Target type may not be null");
    }
    if (dataSourceClass == null) {
      throw new IllegalArgumentException("Data source class may not be null");
    }
    s_targetTypeDataSources.put(targetType, dataSourceClass);
  }
  
  private Map<String, ChartDataSource> m_dataSourceInstances =
      new HashMap<String, ChartDataSource>();
  
  private ChartDataSource getDataSourceInstance(Class<?> dataSourceClass, boolean hasTargetComponents) {
    // A class is cached once per component flag, e.g. "Foo,true" and "Foo,false" give two separate
    // instances of Foo.
    String key = dataSourceClass.getName() + "," + hasTargetComponents;
    if (!m_dataSourceInstances.containsKey(key)) {
      ChartDataSource dataSource = null;
      try {
        dataSource = (ChartDataSource) dataSourceClass.newInstance();
      }
      catch (Exception e) {
        if (s_log.isFinerEnabled()) {
          s_log.finer("Exception while instantiating chart data source", e);
        }
        if (s_log.isFineEnabled()) {
          s_log.fine("Failed to instantiate chart data source");
        }
      }
      // A failed instantiation caches null under the key, so later calls return null without
      // retrying and init reports an error for the series.
      m_dataSourceInstances.put(key, dataSource);
    }
    return m_dataSourceInstances.get(key);
  }

  private LocalizedMessage[] m_errors;

  private boolean m_supportScrollBar = true;
  
  @Override
  public void init(String[] targetNames, String[] targetTypes, String[] metricNames,
      String[] metricColumns, Object[] keyValues) {
    int paramCount = targetNames.length;
    // The component arrays hold only nulls, so every series counts as having no target components.
    init(targetNames, targetTypes, new String[paramCount], new String[paramCount], metricNames, metricColumns, keyValues);
  }

  @Override
  public void init(String[] targetNames, String[] targetTypes,
      String[] targetComponentNames, String[] targetComponentTypes,
      String[] metricNames, String[] metricColumns, Object[] keyValues) {
    int paramCount = targetNames.length;
    ChartDataSource[] dataSources = new ChartDataSource[paramCount];
    m_errors = new LocalizedMessage[paramCount];

    Class<?> globalDataSource = s_defaultDataSource;
    // By default we will use MetricChartDataSourceImpl;
    // for repositoryless environment, we should not use MetricChartDataSourceImpl
    if (globalDataSource == null && !EMServletUtil.isEMRepositoryless())
    {
      // Read only when no default class is set; without a repository, globalDataSource stays null.
      if (m_supportScrollBar)
      {
        globalDataSource = MetricChartDataSourceImpl.class;
      }
      else
      {
        globalDataSource = NoConcatMetricChartDataSource.class;
      }
    }

    for (int i = 0; i < paramCount; i++) {
      Class<?> dataSourceClass = null;
      // Allows targetTypes to be null or shorter than targetNames; such series fall through to the
      // global class.
      if (targetTypes != null && targetTypes.length > i && targetTypes[i] != null) {
        dataSourceClass = s_targetTypeDataSources.get(targetTypes[i]);
      }
      if (dataSourceClass == null) {
        dataSourceClass = globalDataSource;
      }
      
      if (dataSourceClass == null) {
        if (s_log.isFinestEnabled()) {
          s_log.finest("No chart data source for series " + i);
        }
      }
      else {
        if (s_log.isFinestEnabled()) {
          s_log.finest("Using chart data source class " + dataSourceClass.getName() + " for series " + i);
        }
        // targetComponentNames must have at least paramCount entries, since it is indexed without
        // a length check.
        dataSources[i] = getDataSourceInstance(dataSourceClass, targetComponentNames[i] != null);
        // NoConcatMetricChartDataSource extends MetricChartDataSourceImpl, so it also receives the
        // cache flag.
        if(dataSources[i] instanceof MetricChartDataSourceImpl && m_useMetricCache)
        {
          ((MetricChartDataSourceImpl)dataSources[i]).setUseMetricCache(true);
        }        
      }
      if (dataSources[i] == null) {
        // Reached when no class was chosen or when instantiation failed and null was cached.
        m_errors[i] = new LocalizedMessage(CorrChartMsg.class.getName(), "DATA_SOURCE_CREATE_FAILED");
      }
    }
    
    init(targetNames, targetTypes, targetComponentNames, targetComponentTypes, metricNames, metricColumns, keyValues, dataSources);
  }

  @Override
  public LocalizedMessage[] getSeriesErrors() {
    // Where both are present, the superclass's error for a series takes precedence; m_errors only
    // fills the gaps. The result is sized by m_errors, which init sets.
    LocalizedMessage[] errors1 = super.getSeriesErrors();
    if (errors1 == null) {
      return m_errors;
    }
    else {
      LocalizedMessage[] errors = new LocalizedMessage[m_errors.length];
      for (int i = 0; i < errors.length; i++) {
        errors[i] = errors1[i];
        if (errors[i] == null) {
          errors[i] = m_errors[i];
        }
      }
      return errors;
    }
  }
  
  /**
   * Affects only later init calls, and only when no default data source class is registered.
   */
  public void setSupportScrollBar(boolean supportScrollBar)
  {
    this.m_supportScrollBar = supportScrollBar;
  }

  public boolean isSupportScrollBar()
  {
    return m_supportScrollBar;
  }
    
  public void setUseMetricCache(boolean useMetricCache)
  {
    m_useMetricCache = useMetricCache;
  }
  
  public boolean getUseMetricCache()
  {
    return m_useMetricCache;
  }
}
