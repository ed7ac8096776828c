/*
 * Fault model for a composite. The shared CompositeFaultModel it creates is tied to the composite
 * model bean, because its context model id equals EMCompositeModel.BEAN_NAME.
 */
package oracle.sysman.emai.model.sca.composite.core.impl;

import oracle.sysman.emai.model.sca.fault.EMFaultModel;
import oracle.sysman.emai.model.sca.share.SCASharedModel;
import oracle.sysman.emai.model.sca.share.composite.CompositeFaultModel;

public final class EMCompositeFaultModel extends EMFaultModel
{
  public EMCompositeFaultModel()
  {
  }
		
  @Override protected SCASharedModel _createSharedModel()
  {
	CompositeFaultModel faultModel=new CompositeFaultModel(this);  
	faultModel.setContextModelId("viewScope.emai_soa_model_composite");
	return faultModel;
  }
    
}
