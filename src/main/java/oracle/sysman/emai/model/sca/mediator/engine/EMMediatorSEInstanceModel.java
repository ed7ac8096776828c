/*
 * Gives the mediator service engine instance view the generic model's behaviour and chooses only
 * which shared model it builds on.
 */
package oracle.sysman.emai.model.sca.mediator.engine;

import oracle.sysman.emai.model.sca.EMModel;
import oracle.sysman.emai.model.sca.share.SCASharedModel;
import oracle.sysman.emai.model.sca.share.mediator.engine.MediatorSEInstanceModel;

/**
 *  EMMediatorSEInstanceModel contains the instance model view controller implementation.
 *
 */
public final class EMMediatorSEInstanceModel extends EMModel
{
    public static final String        BEAN_NAME = "viewScope.mediator_se_instance_model_new";
    
    protected SCASharedModel _createSharedModel() 
    {
        // Each call builds a new shared model around this instance.
        return new MediatorSEInstanceModel(this);
    }
}
