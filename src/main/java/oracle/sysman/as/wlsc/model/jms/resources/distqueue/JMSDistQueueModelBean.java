/*
 * Model bean for a distributed queue page that builds localized console link text and hands out
 * the monitoring table bean. It looks that bean up by name and caches it. initializeData runs the
 * base initialization and then cleanupState, which drops the cached table reference so that the
 * next getter call looks it up again.
 */
package oracle.sysman.as.wlsc.model.jms.resources.distqueue;

import javax.annotation.PostConstruct;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseTxModelBean;
import oracle.sysman.as.wlsc.model.utils.ConsoleUtils;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.emSDK.util.logging.Logger;

public class JMSDistQueueModelBean extends BaseTxModelBean
{
  private static final Logger LOG = Logger.getLogger(JMSDistQueueModelBean.class, "oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg");
  public static final String BEAN_NAME =  "viewScope.oracle_sysman_as_wlsc_model_jms_resources_distqueue_JMSDistQueueModelBean";
  
  private JMSDistQueueMntrTblModelBean _jMSDQMntrTblModelBean;

  @Override
  @PostConstruct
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
   * Overridden only for cleanups
   */
  @Override
  public void cleanupState()
  {
    this._jMSDQMntrTblModelBean = null;
  }
  
  public JMSDistQueueMntrTblModelBean getJMSDistQueueMntrTblModelBean()
  {
    if (_jMSDQMntrTblModelBean == null)
    {
      // The result is cast, so getModel must return a JMSDistQueueMntrTblModelBean for this name;
      // a null result is not cached and is looked up again on the next call.
      _jMSDQMntrTblModelBean = (JMSDistQueueMntrTblModelBean)this.getModel(JMSDistQueueMntrTblModelBean.BEAN_NAME);
    }
    
    return _jMSDQMntrTblModelBean;
  }

  public String getWLSCHoppingLinkText() throws Exception
  {
    String qType = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.global","jms.resource.distributedqueue");

    String link = ConsoleUtils.getWLSConsoleAnchor(getWLSModelContext().getDomainRuntimeMBeanServerConnection(), new ObjectName(this.getJMXHandle().getObjectIdentifier()));

    return MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", "link.to.wls.console.this", qType,link);
  }

  @Override
  public void update(Object context)
  {
  }

}
