package oracle.sysman.emai.view.sca.soainfra.task;

import oracle.sysman.emai.model.sca.share.common.ComponentType;
import oracle.sysman.emai.view.sca.share.common.engine.component.DepCompHandler;

/**
 * Dependent-component handler bound to the task engine type.
 */
public class TaskEngineDepCompHandler extends DepCompHandler
{
    /**
     * Return the engine component type this Engine needs to handle / manage
     * @return ComponentType
     */
    @Override
    public ComponentType getEngineType()
    {
        return ComponentType.TASK;
    }
}
