/*
 * Fault model registered under BEAN_NAME; its only behaviour is supplying an EDNFaultModel,
 * created with this instance, as its shared model.
 */
package oracle.sysman.emai.model.sca.soainfra.edn;

import oracle.sysman.emai.model.sca.EMModel;
import oracle.sysman.emai.model.sca.share.SCASharedModel;
import oracle.sysman.emai.model.sca.share.edn.EDNFaultModel;

public class EMEDNFaultModel extends EMModel
{
  public final static String BEAN_NAME = "viewScope.rf_edn_fault_model";
    
  protected SCASharedModel _createSharedModel() {
    return new EDNFaultModel(this);
  }  
}
