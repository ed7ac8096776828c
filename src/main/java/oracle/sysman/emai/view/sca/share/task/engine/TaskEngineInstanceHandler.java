package oracle.sysman.emai.view.sca.share.task.engine;

import oracle.sysman.emai.view.sca.share.instance.component.ComponentInstanceHandler;
import oracle.sysman.emai.view.sca.share.instance.component.ComponentInstanceQueryModel;

/**
 * Handler for "Instances" tab component
 */
public final class TaskEngineInstanceHandler extends ComponentInstanceHandler
{

    public TaskEngineInstanceHandler()
    {
        super();
    }

/**
 * Signals that this handler belongs to an engine view.
 * @return true
 */
    public boolean isEngineView()
    {
        return true;
    }
	
    /**
     * Uses the plain component instance query model, with no engine-specific filters.
     */
    @Override
	public ComponentInstanceQueryModel createQueryModel()
	{
		return(new ComponentInstanceQueryModel());
    }

/**
 * @return null
 */
    public String getHelpTopicId()
    {
        return(null);
    }

/**
 * @return null
 */
    public String getInstrTextId()
    {
        return(null);
    }

}
