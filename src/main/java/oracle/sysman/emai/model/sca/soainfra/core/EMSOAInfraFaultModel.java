/*
 * Fault model that gives EMFaultModel a SOAInfraFaultModel, constructed around this instance, as
 * its shared model; everything else is inherited.
 */
package oracle.sysman.emai.model.sca.soainfra.core;

import oracle.sysman.emai.model.sca.fault.EMFaultModel;
import oracle.sysman.emai.model.sca.share.SCASharedModel;
import oracle.sysman.emai.model.sca.share.composite.infra.SOAInfraFaultModel;

public final class EMSOAInfraFaultModel extends EMFaultModel {

	/*
	 * (non-Javadoc)
	 * 
	 * @see oracle.sysman.emai.model.sca.fault.EMFaultModel#_createSharedModel()
	 */
	protected SCASharedModel _createSharedModel() {
		return new SOAInfraFaultModel(this);
	}
}
