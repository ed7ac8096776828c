/*
 * Supplies the shared dependent-component handling with the BPMN component type, so the inherited
 * logic applies to BPMN engine data.
 */
package oracle.sysman.emai.view.sca.share.bpmn.engine;

import oracle.sysman.emai.model.sca.share.common.ComponentType;
import oracle.sysman.emai.view.sca.share.common.engine.component.DepCompHandler;

/**
 * DepCompHandler subClass to handle BPMN specific data
 */
public class BPMNEngineDepCompHandler extends DepCompHandler {
    public BPMNEngineDepCompHandler() {
        super();
    }

    @Override
    public ComponentType getEngineType() {
        return ComponentType.BPMN;
    }
    
}
