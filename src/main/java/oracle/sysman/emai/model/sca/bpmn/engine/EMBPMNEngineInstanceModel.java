/*
 * Instance model for the BPMN engine; its only job is to supply a BPMNEngineInstanceModel bound to
 * this object.
 */
package oracle.sysman.emai.model.sca.bpmn.engine;

import oracle.sysman.emai.model.sca.EMModel;
import oracle.sysman.emai.model.sca.share.SCASharedModel;
import oracle.sysman.emai.model.sca.share.bpmn.engine.BPMNEngineInstanceModel;

public class EMBPMNEngineInstanceModel extends EMModel 
{
	protected SCASharedModel _createSharedModel() 
	{
		return new BPMNEngineInstanceModel(this);
	}
}
