/*
 * An EMModel whose only specialization is its shared model, a BPELEngineInstanceModel constructed
 * around this instance.
 */
package oracle.sysman.emai.model.sca.bpel.engine;

import oracle.sysman.emai.model.sca.EMModel;
import oracle.sysman.emai.model.sca.share.SCASharedModel;
import oracle.sysman.emai.model.sca.share.bpel.engine.BPELEngineInstanceModel;

public class EMBPELEngineInstanceModel extends EMModel
{

  @Override
  protected SCASharedModel _createSharedModel()
  {
    return new BPELEngineInstanceModel(this);
  }

}
