/*
 * Backs a JMS topic page with lazily fetched sibling table models and destination control actions.
 * Three cached references to view-scoped table models are cleared by cleanupState during
 * initialization and filled on the first getter call through getModel. The link text joins a
 * localized entity label with a console anchor built from this bean's JMX handle. Each of the six
 * pause and resume methods passes one fixed control value, the selected value objects and the
 * model context to JMSServerControlTaskHandler.controlDestinations, and returns its map unchanged.
 */
package oracle.sysman.as.wlsc.model.jms.resources.topic;

import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseTxModelBean;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.jms.resources.JMSDestCtrlTableModelBean;
import oracle.sysman.as.wlsc.model.jms.resources.JMSDestRTTableModelBean;
import oracle.sysman.as.wlsc.model.jms.server.utils.JMSServerControlTaskHandler;
import oracle.sysman.as.wlsc.model.utils.ConsoleUtils;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.emSDK.util.logging.Logger;

public class JMSTopicModelBean extends BaseTxModelBean {
    /**
     * Uses the JMS message bundle; here it only logs failures from initializeData.
     */
    private static final Logger LOG = Logger.getLogger(JMSTopicModelBean.class, "oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg");
    /**
     * Scoped lookup key, in the same form as the literals passed to getModel below.
     */
    public static final String BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_jms_resources_topic_JMSTopicModelBean";

    /**
     * Cached table model lookups; null means not fetched yet, so the matching getter fetches it on
     * the next call.
     */
    private JMSDestRTTableModelBean              _jMSDestRTTableModelBean;
    private JMSDestCtrlTableModelBean            _jMSDestCtrlTableModelBean;
    private JMSTopicDurSubsRTTblModelBean        _jMSTopicDurSubsRTTblModelBean;

    public JMSTopicModelBean() {
    }

    @Override
    @PostConstruct
    public void initializeData() {
        // Any exception from the parent initialization or from cleanup is logged and swallowed, so
        // bean creation still completes.
        try {
            super.initializeData();
            // Runs after the parent initialization so the cached models start out null, and each
            // getter fetches a fresh lookup.
            cleanupState();
        } catch (Exception e) {
            LOG.severe(e.getMessage(), e);
        }
    }

    @Override
    public void cleanupState() {
        _jMSDestRTTableModelBean = null;
        _jMSDestCtrlTableModelBean = null;
        _jMSTopicDurSubsRTTblModelBean = null;
    }
    public JMSDestRTTableModelBean getJMSDestRTTableModelBean() {
        // Looks the model up only on a null field; if getModel returns null, the field stays null
        // and the next call tries again.
        if (_jMSDestRTTableModelBean == null) {
            _jMSDestRTTableModelBean = (JMSDestRTTableModelBean)getModel("viewScope.oracle_sysman_as_wlsc_model_jms_resources_JMSDestRTTableModelBean");
        }
        return _jMSDestRTTableModelBean;
    }

    public JMSDestCtrlTableModelBean getJMSDestCtrlTableModelBean() {
        if (_jMSDestCtrlTableModelBean == null) {
            _jMSDestCtrlTableModelBean = (JMSDestCtrlTableModelBean)getModel("viewScope.oracle_sysman_as_wlsc_model_jms_resources_JMSDestCtrlTableModelBean");
        }
        return _jMSDestCtrlTableModelBean;
    }

    public JMSTopicDurSubsRTTblModelBean getJMSTopicDurSubsRTTblModelBean() {
        if (_jMSTopicDurSubsRTTblModelBean == null) {
            _jMSTopicDurSubsRTTblModelBean = (JMSTopicDurSubsRTTblModelBean)getModel("viewScope.oracle_sysman_as_wlsc_model_jms_resources_topic_JMSTopicDurSubsRTTblModelBean");
        }
        return _jMSTopicDurSubsRTTblModelBean;
    }

    /**
     * Left empty; this bean takes no updates from a context.
     */
    @Override
    public void update(Object context) {
    }

    /**
     * The ObjectName constructor throws if the handle's identifier is not a valid object name, and
     * that exception reaches the caller.
     */
    public String getWLSCHoppingLinkText() throws Exception {
        String entity =
            MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.global", "jms.resource.topic");
        String anchor =
        ConsoleUtils.getWLSConsoleAnchor(getWLSModelContext().getDomainRuntimeMBeanServerConnection(),
                                         new ObjectName(this.getJMXHandle().getObjectIdentifier()));
        String root =
            MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", "link.to.wls.console.this",
                                             entity, anchor);
        return root;
    }

    public Map<String, List<String>> doProductionPause(List<ConsoleValueObject> cvos) throws Exception {
        // All six control methods share this shape and differ only in the JMSControl value they
        // pass.
        return JMSServerControlTaskHandler.controlDestinations(JMSServerControlTaskHandler.JMSControl.pause_production, cvos, this.getWLSModelContext());
    }

    public Map<String, List<String>> doProductionResume(List<ConsoleValueObject> cvos) throws Exception {
        return JMSServerControlTaskHandler.controlDestinations(JMSServerControlTaskHandler.JMSControl.resume_production, cvos, this.getWLSModelContext());
    }

    public Map<String, List<String>> doConsumptionPause(List<ConsoleValueObject> cvos) throws Exception {
        return JMSServerControlTaskHandler.controlDestinations(JMSServerControlTaskHandler.JMSControl.pause_consumption, cvos, this.getWLSModelContext());
    }

    public Map<String, List<String>> doConsumptionResume(List<ConsoleValueObject> cvos) throws Exception {
        return JMSServerControlTaskHandler.controlDestinations(JMSServerControlTaskHandler.JMSControl.resume_consumption, cvos, this.getWLSModelContext());
    }

    public Map<String, List<String>> doInsertionPause(List<ConsoleValueObject> cvos) throws Exception {
        return JMSServerControlTaskHandler.controlDestinations(JMSServerControlTaskHandler.JMSControl.pause_insertion, cvos, this.getWLSModelContext());
    }

    public Map<String, List<String>> doInsertionResume(List<ConsoleValueObject> cvos) throws Exception {
        return JMSServerControlTaskHandler.controlDestinations(JMSServerControlTaskHandler.JMSControl.resume_insertion, cvos, this.getWLSModelContext());
    }

}
