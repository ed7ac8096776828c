/*
 * Backs a JMS destination page with three services: a console link text, two companion table model
 * beans, and destination controls. The table beans are fetched lazily from view scope and cached
 * in fields. The pause and resume requests for production, consumption and insertion go to
 * JMSServerControlTaskHandler together with the current model context. cleanupState clears the
 * cached tables, and initializeData runs it after base initialization, so each construction starts
 * with nothing cached.
 */
package oracle.sysman.as.wlsc.model.jms.resources.queue;

import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseTxModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.jms.resources.JMSDestCtrlTableModelBean;
import oracle.sysman.as.wlsc.model.jms.resources.JMSDestRTTableModelBean;
import oracle.sysman.as.wlsc.model.jms.server.utils.JMSServerControlTaskHandler;
import oracle.sysman.as.wlsc.model.utils.ConsoleUtils;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.emSDK.util.logging.Logger;

public class JMSQueueModelBean extends BaseTxModelBean
{
    /**
     * Bound to the JMS message bundle; here it only reports initialization failures.
     */
    private static final Logger LOG = Logger.getLogger(
            JMSQueueModelBean.class, "oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg");
    
    /**
     * The class name with dots turned into underscores, e.g.
     * "viewScope.oracle_sysman_as_wlsc_model_jms_resources_queue_JMSQueueModelBean".
     */
    public static final String BEAN_NAME = "viewScope." + JMSQueueModelBean.class.getName().replace(".", "_");
    
    /**
     * Null means not fetched yet; cleanupState puts both fields back to null so the next getter
     * call looks them up again.
     */
    private JMSDestRTTableModelBean _jMSDestRTTableModelBean;
    private JMSDestCtrlTableModelBean _jMSDestCtrlTableModelBean;

    @Override
    @PostConstruct
    public void initializeData() 
    {
        // A failure is logged at SEVERE instead of thrown, so the bean is still created; if
        // super.initializeData throws, cleanupState is skipped.
        try 
        {
            super.initializeData();
            cleanupState();
        }
        catch(Exception e)
        {
            LOG.severe(e.getMessage(), e);
        }
    }
    
    @Override
    public void cleanupState()
    {
        _jMSDestRTTableModelBean = null;
        _jMSDestCtrlTableModelBean = null;
    }

    /**
     * The context argument is ignored; this bean keeps no state that needs refreshing.
     */
    @Override
    public void update(Object cxt)
    {
        // Nothing to do here
    }
    
    public JMSDestRTTableModelBean getJMSDestRTTableModelBean()
    {
        // The view-scope key is written out literally in the same "viewScope." plus underscored
        // class name form as BEAN_NAME, so renaming that class or package means editing this
        // string.
        if (_jMSDestRTTableModelBean == null)
        {
            _jMSDestRTTableModelBean = (JMSDestRTTableModelBean) this.getModel(
                    "viewScope.oracle_sysman_as_wlsc_model_jms_resources_JMSDestRTTableModelBean");
        }
        
        return _jMSDestRTTableModelBean;
    }
    
    public JMSDestCtrlTableModelBean getJMSDestCtrlTableModelBean()
    {
        // Same fetch-once-then-cache rule as the runtime table getter above.
        if (_jMSDestCtrlTableModelBean == null)
        {
            _jMSDestCtrlTableModelBean = (JMSDestCtrlTableModelBean) this.getModel(
                    "viewScope.oracle_sysman_as_wlsc_model_jms_resources_JMSDestCtrlTableModelBean");
        }
        
        return _jMSDestCtrlTableModelBean;
    }
    
    /**
     * Combines the localized queue label with a console anchor built from the domain runtime
     * connection and the handle's ObjectName.
     */
    public String getWLSCHoppingLinkText() throws Exception 
    {
        String queueName = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.global",
                "jms.resource.queue");
        
      String link = ConsoleUtils.getWLSConsoleAnchor(
              getWLSModelContext().getDomainRuntimeMBeanServerConnection(),
              new ObjectName(getJMXHandle().getObjectIdentifier()));
      
      return MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon",
              "link.to.wls.console.this", queueName, link);
    }
    
    /**
     * The six do* methods differ only in the JMSControl constant passed. The selected destinations
     * and the model context go straight to controlDestinations. Its result map is returned
     * unchanged, and its exceptions propagate to the caller.
     */
    public Map<String, List<String>> doProductionPause(List<ConsoleValueObject> destinationNames) throws Exception    
    {
        WLSModelContext wlsModelContext = getWLSModelContext();
        
        return JMSServerControlTaskHandler.controlDestinations(
                    JMSServerControlTaskHandler.JMSControl.pause_production, destinationNames, wlsModelContext);
    }
    
    /**
     * Resumes production, the counterpart of doProductionPause.
     */
    public Map<String, List<String>> doProductionResume(List<ConsoleValueObject> destinationNames) throws Exception    
    {
        WLSModelContext wlsModelContext = getWLSModelContext();
        
        return JMSServerControlTaskHandler.controlDestinations(
                    JMSServerControlTaskHandler.JMSControl.resume_production, destinationNames, wlsModelContext);
    }
    
    /**
     * Pauses consumption on the given destinations.
     */
    public Map<String, List<String>> doConsumptionPause(List<ConsoleValueObject> destinationNames) throws Exception    
    {
        WLSModelContext wlsModelContext = getWLSModelContext();
        
        return JMSServerControlTaskHandler.controlDestinations(
                    JMSServerControlTaskHandler.JMSControl.pause_consumption, destinationNames, wlsModelContext);
    } 
    
    /**
     * Resumes consumption on the given destinations.
     */
    public Map<String, List<String>> doConsumptionResume(List<ConsoleValueObject> destinationNames) throws Exception    
    {
        WLSModelContext wlsModelContext = getWLSModelContext();
        
        return JMSServerControlTaskHandler.controlDestinations(
                    JMSServerControlTaskHandler.JMSControl.resume_consumption, destinationNames, wlsModelContext);
    }
    
    /**
     * Pauses insertion on the given destinations.
     */
    public Map<String, List<String>> doInsertionPause(List<ConsoleValueObject> destinationNames) throws Exception    
    {
        WLSModelContext wlsModelContext = getWLSModelContext();
        
        return JMSServerControlTaskHandler.controlDestinations(
                    JMSServerControlTaskHandler.JMSControl.pause_insertion, destinationNames, wlsModelContext);
    }
    
    /**
     * Resumes insertion on the given destinations.
     */
    public Map<String, List<String>> doInsertionResume(List<ConsoleValueObject> destinationNames) throws Exception    
    {
        WLSModelContext wlsModelContext = getWLSModelContext();
        
        return JMSServerControlTaskHandler.controlDestinations(
                    JMSServerControlTaskHandler.JMSControl.resume_insertion, destinationNames, wlsModelContext);
    }
}
