/*
 * A fault model for the decision engine that reports "decision" as its engine type locator; all
 * other fault handling is inherited from EngineFaultModel.
 */
package oracle.sysman.emai.model.sca.share.decision.engine;

import oracle.sysman.emai.model.sca.fault.IFaultAppModel;
import oracle.sysman.emai.model.sca.share.common.engine.fault.EngineFaultModel;

import org.apache.log4j.Logger;

public class BRSEFaultModel extends EngineFaultModel {

  private static final Logger _sLog = Logger.getLogger(BRSEFaultModel.class);

  public BRSEFaultModel(IFaultAppModel appModel) {
    super(appModel);
  }

  @Override
  public String getEngineTypeLocator() {
    return "decision";
  }
}
