/*
 * Holds decision engine component-instance data by handing this object to the shared
 * BRSEComponentInstanceModel.
 */
package oracle.sysman.emai.model.sca.decision.engine;

import oracle.sysman.emai.model.sca.EMModel;
import oracle.sysman.emai.model.sca.share.SCASharedModel;
import oracle.sysman.emai.model.sca.share.decision.engine.BRSEComponentInstanceModel;

public final class EMBRSEComponentInstanceModel
  extends      EMModel
{

  //============================================
  // SHARED LOGIC
  //============================================
  @Override
  protected SCASharedModel _createSharedModel()
  {
    // Passes this object so the shared model can call back into it.
    return new BRSEComponentInstanceModel(this);
  }

}
