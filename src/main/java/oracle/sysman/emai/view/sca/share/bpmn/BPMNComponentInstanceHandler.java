/*
 * Component-instance handler for BPMN components. It is not an engine view, it queries through a
 * plain ComponentInstanceQueryModel, and it returns null for the help topic and the instruction
 * text.
 */
package oracle.sysman.emai.view.sca.share.bpmn;

import oracle.sysman.emai.view.sca.share.instance.component.ComponentInstanceHandler;
import oracle.sysman.emai.view.sca.share.instance.component.ComponentInstanceQueryModel;

public final class BPMNComponentInstanceHandler extends ComponentInstanceHandler
{
	public BPMNComponentInstanceHandler()
	{
	}

	public boolean isEngineView()
	{
		return false;
	}

	public ComponentInstanceQueryModel createQueryModel()
	{
		return new ComponentInstanceQueryModel();
	}

	public String getHelpTopicId()
	{
		return null;
	}

	public String getInstrTextId()
	{
		return null;
	}	
}
