/*
 * Deployed-components handler for the Mediator engine page, which narrows the shared handler to
 * the MEDIATOR component type.
 */
package oracle.sysman.emai.view.sca.share.mediator.engine;

import oracle.sysman.emai.model.sca.share.common.ComponentType;
import oracle.sysman.emai.view.sca.share.common.engine.component.DepCompHandler;

public class MediatorSEDepCompHandler extends DepCompHandler
{

    /**
     * Creates a new engine specific  handler
      */
    public MediatorSEDepCompHandler()
    {
    }

    @Override
    public ComponentType getEngineType()
    {
        return ComponentType.MEDIATOR;
    }


    
}
