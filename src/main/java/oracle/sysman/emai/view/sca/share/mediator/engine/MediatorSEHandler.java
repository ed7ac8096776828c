/*
 * Page-level handler for the Mediator engine home page. It sets the engine help topic when
 * constructed and resets it whenever a tab is expanded. Source ID handling is left entirely to
 * SCAModelView.
 */
package oracle.sysman.emai.view.sca.share.mediator.engine;

import oracle.adf.view.rich.component.rich.layout.RichShowDetailItem;
import oracle.sysman.emSDK.pagemodel.help.EMHelpUtil;
import oracle.sysman.emai.view.sca.share.SCAModelView;

import org.apache.myfaces.trinidad.event.DisclosureEvent;

public class MediatorSEHandler extends SCAModelView
{
	public static final String BEAN_NAME = "viewScope.mediator_se_handler_new";

	public MediatorSEHandler()
	{
		EMHelpUtil.setHelpTopic("ai/soa/mediatorEngine");
	}

	@Override
	public void setSourceID(String sourceID)
	{
		super.setSourceID(sourceID);
	}

	/**
	 * Only expansion events matter, and collapsing leaves the topic unchanged. The faults tab
	 * switches to the faults topic, the four other known tab ids restore the engine topic, and an
	 * unknown id changes nothing.
	 */
	public void discloseListener(DisclosureEvent event)
	{
		if (event != null)
		{
			// The cast assumes the event comes from a show-detail item, meaning one of the page's
			// tabs.
			RichShowDetailItem comp = (RichShowDetailItem)event.getSource();
			final String tabId = comp.getId();
			boolean expanded = event.isExpanded();

			if (expanded)
			{
				if ("dashboard".equals(tabId))
				{
					EMHelpUtil.setHelpTopic("ai/soa/mediatorEngine");
				}
				else if ("statistics".equals(tabId))
				{
					EMHelpUtil.setHelpTopic("ai/soa/mediatorEngine");
				}
				else if ("instances".equals(tabId))
				{
			    	EMHelpUtil.setHelpTopic("ai/soa/mediatorEngine");
				}
				else if ("faults".equals(tabId))
				{
			    	EMHelpUtil.setHelpTopic("asintg_soa_mediator_engine_faults");
				}
				else if ("deployedcomponents".equals(tabId))
				{
					EMHelpUtil.setHelpTopic("ai/soa/mediatorEngine");
				}
			}
		}
	}

}
