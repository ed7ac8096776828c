/*
 * Holds decision engine fault data by wrapping this object in the shared BRSEFaultModel.
 */
package oracle.sysman.emai.model.sca.decision.engine;

import oracle.sysman.emai.model.sca.fault.EMFaultModel;
import oracle.sysman.emai.model.sca.share.SCASharedModel;
import oracle.sysman.emai.model.sca.share.decision.engine.BRSEFaultModel;

public final class EMBRSEFaultModel
  extends EMFaultModel
{

  //============================================
  // SHARED LOGIC
  //============================================
  @Override
  protected SCASharedModel _createSharedModel()
  {
    // The shared fault model receives this object for callbacks.
    return new BRSEFaultModel(this);
  }

}
