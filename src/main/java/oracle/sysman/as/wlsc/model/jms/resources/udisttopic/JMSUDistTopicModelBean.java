/*
 * Page-level model bean for a uniform distributed topic: it hands out the statistics table and
 * durable subscriber table model beans and builds the localized link text to the WebLogic console.
 * Both table beans are looked up by view-scope name on first request and cached. cleanupState
 * drops the cache, and initializeData calls it after the base initialization so that the beans are
 * looked up again.
 */
package oracle.sysman.as.wlsc.model.jms.resources.udisttopic;

import javax.annotation.PostConstruct;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseTxModelBean;
import oracle.sysman.as.wlsc.model.utils.ConsoleUtils;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Model Bean for JMS Uniform Distributed Topic
 */
public class JMSUDistTopicModelBean extends BaseTxModelBean {

    private final static Logger LOG = Logger.getLogger(JMSUDistTopicModelBean.class, "oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg");

    public static final String BEAN_NAME =
        "viewScope." + "oracle_sysman_as_wlsc_model_jms_resources_udisttopic_" + "JMSUDistTopicModelBean";


    /**
     * Both fields are caches filled lazily by their getters and cleared by cleanupState.
     */
    private JMSUDistTopicStatsMntrTblModelBean _jMSUDistTopicStatsMntrTblModelBean;
    private JMSUDistTopicDurSubsRTTblModelBean _jMSUDistTopicDurSubsRTTblModelBean;

    public JMSUDistTopicModelBean() {
        super();
    }


    @Override
    @PostConstruct
    public void initializeData() {
        try {
            super.initializeData();
            cleanupState();
        } catch (Exception e) {
            LOG.severe(e.getMessage(), e);
        }
    }


    /**
     * Clears the cached dependent model beans.
     */
    @Override
    public void cleanupState() {
        _jMSUDistTopicStatsMntrTblModelBean = null;
        _jMSUDistTopicDurSubsRTTblModelBean = null;
    }

    public JMSUDistTopicStatsMntrTblModelBean getJMSUDistTopicStatsMntrTblModelBean() {
        // getModel is asked only while the field is null; a null result is not kept, so the next
        // call asks again.
        if (_jMSUDistTopicStatsMntrTblModelBean == null) {
            _jMSUDistTopicStatsMntrTblModelBean =
                    (JMSUDistTopicStatsMntrTblModelBean)getModel("viewScope." +
                                                                 "oracle_sysman_as_wlsc_model_jms_resources_udisttopic_" +
                                                                 "JMSUDistTopicStatsMntrTblModelBean");
        }
        return _jMSUDistTopicStatsMntrTblModelBean;
    }


    public JMSUDistTopicDurSubsRTTblModelBean getJMSUDistTopicDurSubsRTTblModelBean() {
        if (_jMSUDistTopicDurSubsRTTblModelBean == null) {
            _jMSUDistTopicDurSubsRTTblModelBean =
                    (JMSUDistTopicDurSubsRTTblModelBean)getModel("viewScope." +
                                                                 "oracle_sysman_as_wlsc_model_jms_resources_udisttopic_" +
                                                                 "JMSUDistTopicDurSubsRTTblModelBean");
        }
        return _jMSUDistTopicDurSubsRTTblModelBean;
    }

    /**
     * Builds the text of the link to the WebLogic console for this topic.
     * @return localized link text
     */
    public String getWLSCHoppingLinkText() throws Exception {
        // The entity label and the console anchor are substituted into the localized link message
        // in that order.
        String entity =
            MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.global", "jms.resource.uniformdistributedtopic");
        // new ObjectName throws MalformedObjectNameException if the handle's identifier is not a
        // valid object name, and the exception propagates to the caller.
        String anchor =
            ConsoleUtils.getWLSConsoleAnchor(this.getWLSModelContext().getDomainRuntimeMBeanServerConnection(),
                                             new ObjectName(this.getJMXHandle().getObjectIdentifier()));
        return MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", "link.to.wls.console.this",
                                                entity, anchor);
    }

    /**
     * Has nothing to apply, so an update through this bean changes no state.
     */
    @Override
    public void update(Object context) {
    }
}
