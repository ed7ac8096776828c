/*
 * Runs a gold image manager's subscription-data insert from a JSF phase listener, only while
 * rendering the response to a page's first, non-postback request, so postbacks on the same page do
 * not repeat it.
 */
package oracle.sysman.core.goldagentimage.ui.model.home;

import javax.faces.event.PhaseEvent;
import javax.faces.event.PhaseId;

import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.core.goldagentimage.deployer.GoldImageManager;
import oracle.sysman.emSDK.util.logging.Logger;

public class GoldAgentAllSeriesBean {

	private Logger m_logger = Logger.getLogger(ManageImageViewBean.class);
	private GoldImageManager mgr = new GoldImageManager();
	
	public void insertSubscriptionData(PhaseEvent phaseEvent) {
		
		PhaseId id = phaseEvent.getPhaseId();
		
		if (id.equals(PhaseId.RENDER_RESPONSE)) {

			if(!AdfFacesContext.getCurrentInstance().isPostback()) {
				
				try {
					mgr.insertSubscriptionData();
				} catch (Exception e) {
					m_logger.severe("Exception occurred while inserting the subscription data.", e);
				}
			}
		}
	}
}
