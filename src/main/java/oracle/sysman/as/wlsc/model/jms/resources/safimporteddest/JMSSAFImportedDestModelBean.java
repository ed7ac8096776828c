/*
 * Backs the view for a SAF imported destination. It lazily looks up the queue and topic table
 * model beans from view scope and caches them, and it builds localized text for a link to this
 * resource's WebLogic console page. Initialization clears both cached table beans, so the next
 * getter call looks them up again. update does nothing.
 */
package oracle.sysman.as.wlsc.model.jms.resources.safimporteddest;

import javax.annotation.PostConstruct;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseTxModelBean;
import oracle.sysman.as.wlsc.model.utils.ConsoleUtils;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * SAFImportedDestination view model bean.
 *
 */
public class JMSSAFImportedDestModelBean extends BaseTxModelBean
{

    private static final Logger LOG = Logger.getLogger(JMSSAFImportedDestModelBean.class,
            "oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg");

    public static final String BEAN_NAME = "viewScope." + "oracle_sysman_as_wlsc_model_jms_resources_safimporteddest_JMSSAFImportedDestModelBean";

    private JMSSAFIDQueueTblModelBean _jMSSAFIDQueueTblModelBean;

    private JMSSAFIDTopicTblModelBean _jMSSAFIDTopicTblModelBean;

    /**
     * Runs the base initialization first and then drops the cached table beans. An exception from
     * either step is logged at severe and not rethrown.
     */
    @PostConstruct
    @Override
    public void initializeData()
    {
        try
        {
            super.initializeData();
            cleanupState();
        }
        catch (Exception e)
        {
            LOG.severe(e.getMessage(), e);
        }
    }

    /**
     * Nulling both references makes the getters below fetch fresh beans through getModel on their
     * next call.
     */
    @Override
    public void cleanupState()
    {
        _jMSSAFIDQueueTblModelBean = null;
        _jMSSAFIDTopicTblModelBean = null;

    }

    /**
     * Looks up the queue table bean by its view-scope name only on first use, and caches it until
     * cleanupState runs.
     */
    public JMSSAFIDQueueTblModelBean getJMSSAFIDQueueTblModelBean()
    {
        if (_jMSSAFIDQueueTblModelBean == null)
        {
            _jMSSAFIDQueueTblModelBean = (JMSSAFIDQueueTblModelBean) getModel(
                    "viewScope.oracle_sysman_as_wlsc_model_jms_resources_safimporteddest_JMSSAFIDQueueTblModelBean");
        }
        return _jMSSAFIDQueueTblModelBean;
    }

    public JMSSAFIDTopicTblModelBean getJMSSAFIDTopicTblModelBean()
    {
        if (_jMSSAFIDTopicTblModelBean == null)
        {
            _jMSSAFIDTopicTblModelBean = (JMSSAFIDTopicTblModelBean) getModel(
                    "viewScope.oracle_sysman_as_wlsc_model_jms_resources_safimporteddest_JMSSAFIDTopicTblModelBean");
        }
        return _jMSSAFIDTopicTblModelBean;
    }

    /**
     * Fills the entity label and the console anchor into a shared link message. A malformed object
     * identifier makes the ObjectName constructor throw.
     */
    public String getWLSCHoppingLinkText() throws Exception
    {

        String entity = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.global",
                "jms.resource.safimporteddestination");

        String anchor = ConsoleUtils.getWLSConsoleAnchor(getWLSModelContext()
                .getDomainRuntimeMBeanServerConnection(),
                new ObjectName(getJMXHandle().getObjectIdentifier()));

        return MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon",
                "link.to.wls.console.this", entity, anchor);
    }

    @Override
    public void update(Object context)
    {

    }

}
