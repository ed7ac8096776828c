/*
 * Configures the shared component instance list for BPEL components. It marks the view as not
 * engine-level, queries through a plain ComponentInstanceQueryModel, and returns null for both the
 * help topic and the instruction text.
 */
package oracle.sysman.emai.view.sca.share.bpel;

import oracle.sysman.emai.view.sca.share.instance.component.ComponentInstanceHandler;
import oracle.sysman.emai.view.sca.share.instance.component.ComponentInstanceQueryModel;

/**
 * ComponentInstanceHandler implementation for BPEL components
 * 
 *
 */
public final class BPELComponentInstanceHandler extends ComponentInstanceHandler {
    
    public BPELComponentInstanceHandler() {
        super();
    }
    
    @Override
    public boolean isEngineView() {
        return false;
    }
        
    @Override
    public ComponentInstanceQueryModel createQueryModel() {
        return new ComponentInstanceQueryModel();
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
