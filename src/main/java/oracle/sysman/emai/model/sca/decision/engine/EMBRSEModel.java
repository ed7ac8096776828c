/*
 * Backs the decision engine statistics view. fetchStatisticsPageMetrics queries the metrics once
 * through EMBRSEMetricsHelper and stores the raw rows. The cache and operation getters then turn
 * those stored rows into BRSECache and BRSEOperationStat lists. Fetching must come first: until
 * then the stored data is null, and both getters return empty lists.
 */
package oracle.sysman.emai.model.sca.decision.engine;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.sysman.emai.model.sca.EMModel;
import oracle.sysman.emai.model.sca.share.SCASharedModel;
import oracle.sysman.emai.model.sca.share.decision.engine.BRSECache;
import oracle.sysman.emai.model.sca.share.decision.engine.BRSEModel;
import oracle.sysman.emai.model.sca.share.decision.engine.BRSEOperationStat;
import oracle.sysman.emai.model.sca.share.decision.engine.IAppBRSEModel;

public final class EMBRSEModel
  extends EMModel
  implements IAppBRSEModel
{

  public static final String BEAN_NAME = "viewScope.brseModel";

  //============================================
  // SHARED LOGIC
  //============================================
  @Override
  protected SCASharedModel _createSharedModel()
  {
    return new BRSEModel(this);
  }

  @Override
  public void fetchStatisticsPageMetrics()
  {
    // A new helper is made on each fetch, and the stored result replaces any earlier one.
    m_helper = new EMBRSEMetricsHelper();

    // Retrieve allMetrics here
    m_allMetrics = m_helper.getStatisticsPageMetrics(this);
  }

  @Override
  public ArrayList<BRSECache> getCacheStatistics()
  {
    if (m_helper == null)
    {
      m_helper = new EMBRSEMetricsHelper();
    }

    // The helper has no fields, so a fresh one made lazily here works even if fetch never ran.
    return m_helper.getCacheStatistics(m_allMetrics);
  }

  @Override
  public ArrayList<BRSEOperationStat> getOperationStatistics()
  {
    if (m_helper == null)
    {
      m_helper = new EMBRSEMetricsHelper();
    }

    return m_helper.getOperationStatistics(m_allMetrics);
  }

  //============================================
  // HELPERS

  // Metric data will be collected and stored here
  private EMBRSEMetricsHelper m_helper = null;
  /**
   * Stays null until a fetch, and is set back to null when the helper's query fails.
   */
  private Map<String, List<Map<String, Object>>> m_allMetrics = null;

}
