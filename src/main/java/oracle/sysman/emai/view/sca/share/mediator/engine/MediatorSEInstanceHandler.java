/*
 * Instance-list handler for the Mediator engine view. It marks the view as engine-level with a
 * source available, and it supplies the Mediator engine query model so the state and component
 * filters appear. No help topic or instruction text is given.
 */
package oracle.sysman.emai.view.sca.share.mediator.engine;

import oracle.sysman.emai.view.sca.share.instance.component.ComponentInstanceHandler;
import oracle.sysman.emai.view.sca.share.instance.component.ComponentInstanceQueryModel;

@SuppressWarnings("serial")
public final class MediatorSEInstanceHandler extends ComponentInstanceHandler
{

    /**
     * Creates a new engine specific  instance handler
      */
    public MediatorSEInstanceHandler()
    {
    }

    @Override
    public boolean isEngineView()
    {
        return true;
    }
    
    @Override
    public ComponentInstanceQueryModel createQueryModel()
    {
        // A new model is returned on each call, bringing in the Mediator-specific state and
        // component filters.
        return new MediatorEngineCompInstanceQueryModel();
    }

    @Override
    public String getHelpTopicId()
    {
        return null;
    }

    @Override
    public String getInstrTextId()
    {
        return null;
    }

	@Override
	public boolean isSourceAvailable() {
		return true;
	}


}
