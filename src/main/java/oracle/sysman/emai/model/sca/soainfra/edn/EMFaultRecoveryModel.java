/*
 * Fault recovery model registered under BEAN_NAME; its only behaviour is supplying a
 * FaultRecoveryModel, created with this instance, as its shared model.
 */
package oracle.sysman.emai.model.sca.soainfra.edn;

import oracle.sysman.emai.model.sca.EMModel;
import oracle.sysman.emai.model.sca.share.SCASharedModel;
import oracle.sysman.emai.model.sca.share.edn.FaultRecoveryModel;

public class EMFaultRecoveryModel extends EMModel
{
  public final static String BEAN_NAME = "viewScope.edn_fault_recovery_model";

  protected SCASharedModel _createSharedModel() {
    return new FaultRecoveryModel(this);
  }
}
