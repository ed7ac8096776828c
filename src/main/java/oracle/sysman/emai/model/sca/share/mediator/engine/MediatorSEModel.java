/*
 * Exposes the Mediator request breakdown by delegating to the app model, which must implement
 * IMediatorEngineMetrics; initialize does nothing.
 */
package oracle.sysman.emai.model.sca.share.mediator.engine;

import java.util.ArrayList;

import oracle.sysman.emai.model.sca.share.IAppModel;
import oracle.sysman.emai.model.sca.share.SCASharedModel;

/**
 * Model for Mediator engine type
 */
public class MediatorSEModel extends SCASharedModel {

    public MediatorSEModel(IAppModel model) {
        super(model);       
    }

    @Override
    public void initialize() {
    }
    
    public ArrayList<MediatorRequest> getRequestBreakdown(){
        // Throws ClassCastException if the app model does not implement that interface.
        return ((IMediatorEngineMetrics)_model).getRequestBreakdown();
    }    
}
