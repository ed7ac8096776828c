/*
 * Component instance handler for a mediator. It supplies the mediator instance query model,
 * enables view source, and reports resequencer help and instruction text ids only when the shared
 * mediator model is resequenced.
 */
package oracle.sysman.emai.view.sca.share.mediator;

import oracle.sysman.emai.model.sca.share.mediator.MediatorComponentModel;
import oracle.sysman.emai.model.sca.share.util.AppModelUtil;
import oracle.sysman.emai.view.sca.share.instance.component.ComponentInstanceHandler;

public final class MediatorComponentInstanceHandler extends ComponentInstanceHandler {
	public MediatorComponentInstanceHandler () {
        super ();
	}
	
    public boolean isEngineView() {
        return false;
    }	
	
	
    public MediatorComponentInstanceQueryModel createQueryModel() {
        return new MediatorComponentInstanceQueryModel();
    }
    
	public String getHelpTopicId() {
		MediatorComponentModel _model = getMediatorComponentModel();
		// A missing model or a non-resequenced component gives null here, not a plain mediator id.
		if (_model != null && _model.isComponentResequenced())
			return "asintg_soa_resequence_mediator_component_instances";
		else
			return null;
    }
	
	public String getInstrTextId() {
		MediatorComponentModel _model = getMediatorComponentModel();
		if (_model != null && _model.isComponentResequenced())
			return "MEDIATOR_RESEQUENCER_INST_INSTR_TEXT";
		else
			return null;
	}

    public boolean isSourceAvailable() {
		// enable View Source
		return true;
	}
    
    public MediatorComponentModel getMediatorComponentModel() {
        MediatorComponentModel _model=null;
        try {
        	// Any exception from the lookup or the cast leaves the model null.
        	_model = (MediatorComponentModel)(Object)AppModelUtil.getModel("viewScope.mediator_component_model_new").getSharedModel();
        } catch (Exception e) {}

        return _model;
    }    
    
}
