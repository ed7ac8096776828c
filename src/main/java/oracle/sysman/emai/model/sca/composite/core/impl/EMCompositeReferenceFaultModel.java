/*
 * Fault model for a composite reference. The shared CompositeReferenceFaultModel it creates gets
 * the view-scoped reference model bean as its context model id.
 */
package oracle.sysman.emai.model.sca.composite.core.impl;

import oracle.sysman.emai.model.sca.fault.EMFaultModel;
import oracle.sysman.emai.model.sca.share.SCASharedModel;
import oracle.sysman.emai.model.sca.share.composite.CompositeReferenceFaultModel;

public final class EMCompositeReferenceFaultModel extends EMFaultModel
{
  public EMCompositeReferenceFaultModel()
  {
  }
  
  @Override protected SCASharedModel _createSharedModel()
  {
	CompositeReferenceFaultModel faultModel=new CompositeReferenceFaultModel(this);  
	faultModel.setContextModelId("viewScope.emas_sca_model_reference");
	return faultModel;
  }
    
}
