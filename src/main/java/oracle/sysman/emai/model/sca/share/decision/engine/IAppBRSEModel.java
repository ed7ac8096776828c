/*
 * Contract BRSEModel relies on: fetch statistics-page metrics, and return cache and operation
 * statistics lists.
 */
package oracle.sysman.emai.model.sca.share.decision.engine;

import java.util.ArrayList;

public interface IAppBRSEModel {
  public void fetchStatisticsPageMetrics();
  public ArrayList<BRSECache> getCacheStatistics();
  public ArrayList<BRSEOperationStat> getOperationStatistics();
}
