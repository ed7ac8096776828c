/*
 * Inserts agent subscription data through the GoldImageManager created with this bean when a JSF
 * phase event reaches it, logging any exception as severe instead of letting it propagate out of
 * the phase listener.
 */
package oracle.sysman.core.goldagentimage.ui.model.home;

import javax.faces.event.PhaseEvent;

import oracle.sysman.core.goldagentimage.deployer.GoldImageManager;
import oracle.sysman.emSDK.util.logging.Logger;

public class GoldAgentAllSeriesBean {

    private Logger m_logger = Logger.getLogger(ManageImageViewBean.class);
        
    private GoldImageManager mgr = new GoldImageManager();

    public void insertSubscriptionData (PhaseEvent phaseEvent) {
        // Inserts the agent subscription data before the page is rendered.
        try {
            mgr.insertSubscriptionData();
        } catch (Exception e) {
            m_logger.severe("Exception occured while inserting the subscription data.", e);
        }
    }
}
