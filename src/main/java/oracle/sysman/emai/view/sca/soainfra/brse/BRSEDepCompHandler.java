package oracle.sysman.emai.view.sca.soainfra.brse;

import oracle.sysman.emai.model.sca.share.common.ComponentType;
import oracle.sysman.emai.view.sca.share.common.engine.component.DepCompHandler;

/**
 * Supplies the decision component type, so the base handler fills its model with decision
 * components only.
 */
public class BRSEDepCompHandler extends DepCompHandler {
    public BRSEDepCompHandler() {
        super();
    }
    /**
     * The ComponentType returned by this function is used by the base DepCompHandler
     * to know which the components of this type are to be set in the model
     */
    @Override
    public ComponentType getEngineType() {
        return ComponentType.DECISION;
    }
}
