/*
 * Configures the BPEL engine instance list on top of the generic component instance handler. It
 * marks the view as engine-level, uses an engine component instance query model, and returns null
 * for both the help topic id and the instruction text id.
 */
package oracle.sysman.emai.view.sca.share.bpel.engine;

import oracle.sysman.emai.view.sca.share.common.engine.instance.component.EngineCompInstanceQueryModel;
import oracle.sysman.emai.view.sca.share.instance.component.ComponentInstanceHandler;
import oracle.sysman.emai.view.sca.share.instance.component.ComponentInstanceQueryModel;

public final class BPELEngineInstanceHandler extends ComponentInstanceHandler {
	
	public BPELEngineInstanceHandler() {
		
	}
	
    @Override
    public boolean isEngineView() {
        return true;
    }
    
    @Override
    public ComponentInstanceQueryModel createQueryModel() {
		return new EngineCompInstanceQueryModel();
	}
	
	@Override
	public String getHelpTopicId() {
		return null;
	}

	@Override
	public String getInstrTextId() {
		return null;
	}
	
}
