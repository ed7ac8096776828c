/*
 * Adapts component-instance handling for the BPMN engine page by flagging an engine view and
 * supplying an engine-specific instance query model.
 */
package oracle.sysman.emai.view.sca.share.bpmn.engine;

import oracle.sysman.emai.view.sca.share.common.engine.instance.component.EngineCompInstanceQueryModel;
import oracle.sysman.emai.view.sca.share.instance.component.ComponentInstanceHandler;
import oracle.sysman.emai.view.sca.share.instance.component.ComponentInstanceQueryModel;

/**
 * Engine Instance handler for the BPMN.
 */
public final class BPMNEngineInstanceHandler extends ComponentInstanceHandler {
    
    public boolean isEngineView() {
        return true;
    }
    
    public ComponentInstanceQueryModel createQueryModel() {
        return new EngineCompInstanceQueryModel();
    }
    
    /**
     * No help topic or instruction text is provided, so both getters return null.
     */
    @Override
    public String getHelpTopicId() {
        return null;
    }
    
    @Override
    public String getInstrTextId() {
        return null;
    }
}
