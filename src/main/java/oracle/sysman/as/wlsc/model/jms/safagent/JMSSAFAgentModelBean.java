/*
 * Backs a view-scoped SAF agent page. initializeData runs after construction, calls the base
 * initialization and then clears two cached table model beans. It logs any exception instead of
 * throwing it. The two getters look up their table models lazily by view-scope name through
 * getModel and keep them until the next cleanupState. getWLSCHoppingLinkText builds a localized
 * link to the console page for this agent, using the JMX handle's object identifier as the MBean
 * name.
 */
package oracle.sysman.as.wlsc.model.jms.safagent;

import javax.annotation.PostConstruct;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseTxModelBean;
import oracle.sysman.as.wlsc.model.utils.ConsoleUtils;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.emSDK.util.logging.Logger;

public class JMSSAFAgentModelBean extends BaseTxModelBean
{
  private static final Logger LOG = Logger.getLogger(JMSSAFAgentModelBean.class, 
                                                     "oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg");
  public static final String BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_jms_safagent_JMSSAFAgentModelBean";

  private JMSSAFAgentMntrRemoteEndPntTblModelBean _mntrRemoteEndPntTableModelBean;
  private JMSSAFAgentMntrConvrstnsTblModelBean _mntrConvrstnsTableModelBean;

  public JMSSAFAgentModelBean()
  {
  }
  
  @Override
  @PostConstruct
  public void initializeData() 
  {
    try
    {
      super.initializeData();
      // Clearing the caches after base initialization makes both getters resolve their models
      // again, so table beans from an earlier load are not reused.
      cleanupState();
    }
    catch (Exception e)
    {
        LOG.severe(e.getMessage(), e);
    }
  }
  
  @Override
  public void cleanupState()
  {
      _mntrRemoteEndPntTableModelBean = null;
      _mntrConvrstnsTableModelBean = null;
  }
  
  public JMSSAFAgentMntrRemoteEndPntTblModelBean getJMSSAFAgentMntrRemoteEndPntTblModelBean()
  {
      // Null marks an empty cache, so a lookup that returns null is simply tried again on the next
      // call.
      if(_mntrRemoteEndPntTableModelBean == null)
      {
          _mntrRemoteEndPntTableModelBean = (JMSSAFAgentMntrRemoteEndPntTblModelBean)getModel("viewScope.oracle_sysman_as_wlsc_model_jms_safagent_JMSSAFAgentMntrRemoteEndPntTblModelBean");
      }
      
      return _mntrRemoteEndPntTableModelBean;
  }

  public JMSSAFAgentMntrConvrstnsTblModelBean getJMSSAFAgentMntrConvrstnsTblModelBean()
  {
      if(_mntrConvrstnsTableModelBean == null)
      {
          _mntrConvrstnsTableModelBean = (JMSSAFAgentMntrConvrstnsTblModelBean)getModel("viewScope.oracle_sysman_as_wlsc_model_jms_safagent_JMSSAFAgentMntrConvrstnsTblModelBean");
      }
      
      return _mntrConvrstnsTableModelBean;
  }
  
  public String getWLSCHoppingLinkText() throws Exception
  {
    String entity = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg", 
                                             "jms.safagent.title");
    // new ObjectName throws MalformedObjectNameException if the handle's identifier is not a valid
    // object name, and that exception reaches the caller.
    String anchor = ConsoleUtils.getWLSConsoleAnchor(getWLSModelContext().getDomainRuntimeMBeanServerConnection(), new ObjectName(getJMXHandle().getObjectIdentifier()));

    return MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", 
                                    "link.to.wls.console.this", entity, anchor);
  }

  @Override
  public void update( Object target ) { }
}
