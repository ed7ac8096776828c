package oracle.sysman.as.wlsc.ui.view.jms.server.sessionpool;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.ui.view.BaseTabsViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Tabbed page bean for a single connection consumer, holding the header, title, tab context and
 * help ids for its tabs.
 */
public class JMSConnConsumerViewBean
  extends BaseTabsViewBean
{
  /**
   * The logger is keyed on JmsSessionViewBean rather than this class, so its messages appear under
   * that class's logger.
   */
  private static final Logger LOG = Logger.getLogger(JmsSessionViewBean.class,"oracle.sysman.as.wlsc.model.rsc.jms");
  
  /**
   * Backing bean Name.
   */
  public static final String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_jms_server_sessionpool_JMSConnConsumerViewBean";
  
  /**
   * The localized prefix is resolved once per bean instance, and the consumer's display name is
   * appended later.
   */
  private String m_pageHeader = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg",
  "jms.consumer.pageheader")+" : ";
  private String regionCtx;
  private Map<String,String> helpIdMap;
  
  public JMSConnConsumerViewBean()
  {}
  
  /**
   * Without a JMX handle the header is just the prefix followed by a separator.
   */
  public String getPageHeader()
  {
    if (getJMXHandle() != null)
    return m_pageHeader+getJMXHandle().getDisplayName();
    return m_pageHeader;
  }
  
  public String getPageTitle()
  {
    return getPageTitle((JMXHandle)getJMXHandle(),"settings.for");
  }
  
  /**
   * This always resets the field and returns an empty string, so a value set through the setter is
   * never returned. The empty context maps to the config help id.
   */
  public String getRegionCtx()
  {
    regionCtx = "";
    return regionCtx;
  }
  
  public void setRegionCtx(String regionCtx)
  {
    this.regionCtx = regionCtx;
  }
  
  /**
   * Returns the model bean name for this BackingBean.
   *
   * @return The model bean name for this BackingBean.
   */
  public String getModelBeanName()
  {
    return "viewScope.oracle_sysman_as_wlsc_model_jms_server_session_JMSConnConsumerModelBean"; 
  }
  
  /**
   * Returns the resource bundle name for this BackingBean.
   *
   * @return The name of the resource bundle file.
   */
  public String getMsgResourceClassName()
  {  
    return "oracle.sysman.as.wlsc.model.rsc.jms"; 
  }
  
  /**
   * Return additional names used in Retrieving msg IDs for tabs
   */
 protected Map<String, String> getHelpIdMap()
   {
      // The map is built lazily on first use and then reused for the life of the bean.
      if (null == helpIdMap)
       {
          helpIdMap = new HashMap<String,String>();
          // No context ==> config
          helpIdMap.put("", "JMSjmssessionjmsconnectionconsumerconfigtitle");
          helpIdMap.put("jmssplcm_sdi1", "JMSjmssessionjmsconnectionconsumerconfigtitle");
          helpIdMap.put("jmssplcm_sdi2", "JMSjmssessionjmsconnectionconsumerruntimetitle");
          helpIdMap.put("jmssplcm_sdi3", "JMSjmssessionjmsconnectionconsumernotestitle");
       }
      return helpIdMap;

   }

  /**
   * @return JMS Connection Consumer 'Notes' page help id 
   */
  public String getNotesPageHelpId()
  {
     return "JMSjmssessionjmsconnectionconsumernotestitle-jms.connection.jmsconnectionconsumernotes.notes";
  }
  /**
   * @return JMS Connection Consumer 'Notes' page message
   */
  public String getNotesPageMessage() 
  { 
    return getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jms", "weblogic.management.configuration.JMSConnectionConsumer.notes.introduction");
  }
}
