/*
 * Fault model for a composite service. The shared CompositeServiceFaultModel it creates gets the
 * view-scoped service model bean as its context model id.
 */
package oracle.sysman.emai.model.sca.composite.core.impl;

import oracle.sysman.emai.model.sca.fault.EMFaultModel;
import oracle.sysman.emai.model.sca.share.SCASharedModel;
import oracle.sysman.emai.model.sca.share.composite.CompositeServiceFaultModel;

public final class EMCompositeServiceFaultModel extends EMFaultModel
{
  public EMCompositeServiceFaultModel()
  {
  }
  
  @Override protected SCASharedModel _createSharedModel()
  {
	CompositeServiceFaultModel faultModel=new CompositeServiceFaultModel(this);  
	faultModel.setContextModelId("viewScope.emas_sca_model_service");
	return faultModel;
  }
    
}
