/*
 * Fault model for the BPMN engine: it reuses EMFaultModel and only supplies a BPMNEngineFaultModel
 * bound to this object.
 */
package oracle.sysman.emai.model.sca.bpmn.engine;

import oracle.sysman.emai.model.sca.fault.EMFaultModel;
import oracle.sysman.emai.model.sca.share.SCASharedModel;
import oracle.sysman.emai.model.sca.share.bpmn.engine.BPMNEngineFaultModel;

public class EMBPMNEngineFaultModel extends EMFaultModel
{
    protected SCASharedModel _createSharedModel()
    {
        return new BPMNEngineFaultModel(this);
    }

}
