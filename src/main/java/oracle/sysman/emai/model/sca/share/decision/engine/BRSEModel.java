/*
 * Decision-engine statistics model that forwards every call to the inherited _model, cast to
 * IAppBRSEModel. A _model of another type throws ClassCastException. initialize fetches
 * statistics-page metrics, and the getters return that model's lists.
 */
package oracle.sysman.emai.model.sca.share.decision.engine;

import java.util.ArrayList;

import oracle.sysman.emai.model.sca.share.IAppModel;
import oracle.sysman.emai.model.sca.share.SCASharedModel;

public class BRSEModel extends SCASharedModel {
  public BRSEModel(IAppModel appModel) {
    super(appModel);
  }

  @Override
  public void initialize() {
      IAppBRSEModel model = (IAppBRSEModel)_model;
      model.fetchStatisticsPageMetrics();
  }

  public ArrayList<BRSECache> getCacheStatistics() {
      IAppBRSEModel model = (IAppBRSEModel) _model;
      return model.getCacheStatistics();
  }

  public ArrayList<BRSEOperationStat> getOperationStatistics() {
      IAppBRSEModel model = (IAppBRSEModel) _model;
      return model.getOperationStatistics();
  }
}
