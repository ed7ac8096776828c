/*
 * Backs the uniform distributed queue page. It caches the lookup of its monitoring table model,
 * clears that cache during initialization so the model is looked up again, and builds a console
 * link text from a localized entity label and an anchor for this bean's JMX handle.
 */
package oracle.sysman.as.wlsc.model.jms.resources.udistqueue;

import javax.annotation.PostConstruct;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseTxModelBean;
import oracle.sysman.as.wlsc.model.utils.ConsoleUtils;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.emSDK.util.logging.Logger;

public class JMSUDistQueueModelBean extends BaseTxModelBean {
    private static final Logger LOG =
        Logger.getLogger(JMSUDistQueueModelBean.class, "oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg");
    public static final String BEAN_NAME =
    "viewScope.oracle_sysman_as_wlsc_model_jms_resources_udistqueue_JMSUDistQueueModelBean";

    /**
     * Cached monitoring table model; null until the getter first looks it up.
     */
    private JMSUDistQueueMntrTblModelBean             _jMSUDQMntrTblModelBean;

    public JMSUDistQueueModelBean() {
    }

    @Override
    @PostConstruct
    public void initializeData() {
        // Exceptions from the parent initialization or from cleanup are logged and swallowed.
        try {
            super.initializeData();
            cleanupState();
        } catch (Exception e) {
            LOG.severe(e.getMessage(), e);
        }
    }

    @Override
    public void cleanupState() {
        _jMSUDQMntrTblModelBean = null;
    }
    public JMSUDistQueueMntrTblModelBean getJMSUDistQueueMntrTblModelBean() {
        // Uses the table model's own BEAN_NAME constant as the lookup key; a null result is looked
        // up again on the next call.
        if (_jMSUDQMntrTblModelBean == null) {
            _jMSUDQMntrTblModelBean =
                (JMSUDistQueueMntrTblModelBean)getModel(JMSUDistQueueMntrTblModelBean.BEAN_NAME);
        }
        return _jMSUDQMntrTblModelBean;
    }

    /**
     * Left empty; this bean takes no updates from a context.
     */
    @Override
    public void update(Object context) {
    }

    /**
     * Same link construction as the topic bean, but with the uniform distributed queue label; an
     * invalid object identifier makes the ObjectName constructor throw to the caller.
     */
    public String getWLSCHoppingLinkText() throws Exception {
        String entity =
        MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.global", "jms.resource.uniformdistributedqueue");
        String anchor =
        ConsoleUtils.getWLSConsoleAnchor(getWLSModelContext().getDomainRuntimeMBeanServerConnection(),
                                         new ObjectName(this.getJMXHandle().getObjectIdentifier()));
        String root =
        MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", "link.to.wls.console.this",
                                         entity, anchor);
        return root;
    }
}
