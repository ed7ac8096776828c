/*
 * Page model for identity-store targets. It lazily builds and caches one metric collector per
 * instance. The collector works through the target's agent when Enterprise Manager runs without a
 * repository, and through the repository connection otherwise. The static map maps each target
 * type to its resource-usage metric names.
 */
package oracle.sysman.emas.model.iam.common;

import java.util.ArrayList;
import java.util.HashMap;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.model.graph.GraphUtil;
import oracle.sysman.emSDK.repoless.TargetManager;
import oracle.sysman.emSDK.repoless.TargetNotFoundException;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class IAMHomeModel extends EMASObject
{
  private static final LoggerWrapper s_log = LoggerWrapper.getLogger(IAMHomeModel.class);
  /**
   * Keyed by target type; each array lists pairs in order, metric name then column, with CPU first
   * and memory second.
   */
  private static HashMap<String, String[]> metricMap;
  private static String[] oidResourceMetrics = { "LDAPserverResourceUsage", "totalCpuUsage", 
    "LDAPserverResourceUsage", "totalMemoryUsagePct" };

  private static String[] ovdResourceMetrics = { "LDAPserverResourceUsage", "totalCpuUsage", 
    "LDAPserverResourceUsage", "totalMemoryUsagePct" };
  ArrayList<Object[]> cpuUsgRows;
  ArrayList<Object[]> memUsgRows;

  private IMetricCollector m_metricCollector = null;

  /**
   * Built on first call and reused afterwards. If the target cannot be found in repositoryless
   * mode, the error is only logged and the wrapper is built from a null connection wrapper.
   */
  public IMetricCollector getMetricCollector()
    throws Exception
  {
    if (m_metricCollector != null) {
      return m_metricCollector;
    }
    ConnectionWrapper cwrap = null;
    if (EMServletUtil.isEMRepositoryless())
    {
      TargetManager tm = TargetManager.getInstance();
      try
      {
        TargetInstance ti = tm.getTargetInfo(getTargetName(), getTargetType());
        String emdUrl = ti.getEmdUrl();
        TMClient tmClient = TMClientFactory.getTMClient(emdUrl);
        cwrap = ConnectionWrapper.getInstance(tmClient);
      }
      catch (TargetNotFoundException e)
      {
        s_log.error(e);
      }
    }
    else {
      cwrap = ConnectionWrapper.getInstance(getConnection());
    }
    m_metricCollector = MetricCollectorWrapper.getInstance(cwrap);
    return m_metricCollector;
  }

  @Override
  public void initializeData()
  {
    super.initializeData();
  }
  
  /**
   * Loads data on demand when no rows are held, then reshapes the tabular rows into per-series
   * form for graphing.
   */
  public ArrayList<Object[]> getCpuUsage() {
    if (this.cpuUsgRows == null) {
      initializeData();
    }
    return GraphUtil.convertTabularToMixedFrequencyBySeries(this.cpuUsgRows);
  }
  
  public ArrayList<Object[]> getMemoryUsage() {
    if (this.cpuUsgRows == null) {
      initializeData();
    }
    return GraphUtil.convertTabularToMixedFrequencyBySeries(this.memUsgRows);
  }

  /**
   * Fills the type-to-metrics map once, when the class is loaded.
   */
  static
  {
    metricMap = new HashMap<>();

    metricMap.put("oracle_ldap", oidResourceMetrics);
    metricMap.put("oracle_ovd", ovdResourceMetrics);
  }
}
