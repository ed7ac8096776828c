package oracle.sysman.emai.model.sca.bpel.engine.recovery;

import oracle.sysman.emai.model.sca.EMModel;
import oracle.sysman.emai.model.sca.share.SCASharedModel;
import oracle.sysman.emai.model.sca.share.bpel.engine.recovery.RecoveryModel;

/**
 * This class sets up the RecoveryModel instance
 *
 */
public class EMRecoveryModel extends EMModel
{

  /** Create a {@link RecoveryModel} instance */
  @Override
  protected SCASharedModel _createSharedModel()
  {
    // Each call builds a new RecoveryModel bound to this model; this method caches nothing.
    return new RecoveryModel(this);
  }
}
