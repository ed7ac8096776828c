/*
 * Gives the mediator service engine fault view the generic fault model's behaviour and chooses
 * only which shared model it builds on.
 */
package oracle.sysman.emai.model.sca.mediator.engine;

import oracle.sysman.emai.model.sca.fault.EMFaultModel;
import oracle.sysman.emai.model.sca.share.SCASharedModel;
import oracle.sysman.emai.model.sca.share.mediator.engine.MediatorSEFaultModel;

/**
 *  EMMediatorSEFaultModel contains the fault model view controller implementation.
 *
 */
public class EMMediatorSEFaultModel extends EMFaultModel
{
    public static final String        BEAN_NAME = "viewScope.mediator_se_fault_model_new";
    
    protected SCASharedModel _createSharedModel() 
    {
        // The shared model is built around this view instance.
        return new MediatorSEFaultModel(this);
    }
    
}
