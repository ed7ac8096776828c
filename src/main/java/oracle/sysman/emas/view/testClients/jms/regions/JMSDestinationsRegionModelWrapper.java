/*
 * Picks the JMS destination to announce when the region initializes: the model's selected
 * destination if set, otherwise the first queue in its list. It publishes that choice as an ADF
 * contextual event through the page's "eventProducer" binding, and the region model must be set
 * before initializeData runs.
 */
package oracle.sysman.emas.view.testClients.jms.regions;

import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;

import oracle.adf.model.binding.DCBindingContainer;
import oracle.binding.BindingContainer;
import oracle.jbo.uicli.binding.JUCtrlActionBinding;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emas.model.testClients.jms.data.JMSDestinationInfo;
import oracle.sysman.emas.model.testClients.jms.data.WLListQueues;
import oracle.sysman.emas.model.testClients.jms.regions.JMSDestinationsRegionModel;

public class JMSDestinationsRegionModelWrapper extends EMASObject {
    private static final LoggerWrapper s_log = LoggerWrapper.getLogger(JMSDestinationsRegionModelWrapper.class);
    public final static String BEAN_NAME = "pageFlowScope.emas_model_testClients_jms_regions_JMSDestinationsRegionModelWrapper";
    private ResourceBundle m_Bundle;
    private JMSDestinationsRegionModel destinationsRegionModel;

    public void initializeData() {
        super.initializeData();
        m_Bundle =
                ResourceBundle.getBundle("oracle.sysman.emas.rsc.testClients.TestClientsMsg",
                                         getLocale());
        try {
            JMSDestinationInfo jmsDestInfo = null;
            // An explicit selection takes priority over the default first queue.
            if (destinationsRegionModel.getSelDestInfo() != null) {
                jmsDestInfo = destinationsRegionModel.getSelDestInfo();
            } else {
                WLListQueues lListQueues =
                    destinationsRegionModel.getQueues();
                ArrayList<JMSDestinationInfo> destInfo =
                    lListQueues.getJmsDestinationInfo();
                // A null or empty queue list leaves jmsDestInfo null, so no event is raised.
                if (destInfo != null && destInfo.size() != 0) {
                    //BY DEFAULT FIRST JMS DESTINATION SELECTED
                    jmsDestInfo = destInfo.get(0);
                }
            }
            if (jmsDestInfo != null) {
                raiseContextualEvent(jmsDestInfo);
            }
        } catch (Exception e) {
            if (s_log.isDebugEnabled())
                s_log.debug("Exception occured JMSDestinationsRegionModelWrapper:initializeData()",
                            e);
        }
    }

    /**
     * Requires a current FacesContext and a "bindings" container holding an action binding named
     * "eventProducer".
     */
    public void raiseContextualEvent(JMSDestinationInfo destInfo) {
        FacesContext fc = FacesContext.getCurrentInstance();
        BindingContainer bc =
            (BindingContainer)fc.getApplication().evaluateExpressionGet(fc,
                                                                        "#{bindings}",
                                                                        BindingContainer.class);
        // Queues the destination as the event payload and then dispatches it immediately, so
        // consumers receive it during this call rather than later in the request.
        JUCtrlActionBinding actionBnd =
            (JUCtrlActionBinding)bc.getControlBinding("eventProducer");
        ((DCBindingContainer)bc).getEventDispatcher().queueEvent(actionBnd.getEventProducer(),
                                                                 destInfo);
        ((DCBindingContainer)bc).getEventDispatcher().processContextualEvents();
    }

    public void setDestinationsRegionModel(JMSDestinationsRegionModel destinationsRegionModel) {
        this.destinationsRegionModel = destinationsRegionModel;
    }

    public JMSDestinationsRegionModel getDestinationsRegionModel() {
        return destinationsRegionModel;
    }
}
