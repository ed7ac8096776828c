/*
 * Reuses the generic EMFaultModel, supplying a BPELEngineFaultModel built around this instance as
 * its shared model.
 */
package oracle.sysman.emai.model.sca.bpel.engine;

import oracle.sysman.emai.model.sca.fault.EMFaultModel;
import oracle.sysman.emai.model.sca.share.SCASharedModel;
import oracle.sysman.emai.model.sca.share.bpel.engine.BPELEngineFaultModel;

public class EMBPELEngineFaultModel extends EMFaultModel
{

  @Override
  protected SCASharedModel _createSharedModel()
  {
    return new BPELEngineFaultModel(this);
  }

}
