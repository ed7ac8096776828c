/*
 * Supplies the view side of the JMS message page. It builds a page header from a localized pattern
 * filled with the handle's display name, and names the view-scoped model bean and the message
 * bundle. It reads the hopping link text from that model, which must be a JMSMessageMainModelBean.
 * If either getter fails, it returns an empty string instead of throwing.
 */
package oracle.sysman.as.wlsc.ui.view.jms.message;

import oracle.sysman.as.wlsc.model.jms.message.JMSMessageMainModelBean;
import oracle.sysman.as.wlsc.ui.view.BaseViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class JMSMessageMainViewBean extends BaseViewBean
{
  private final static Logger LOG = Logger.getLogger(JMSMessageMainViewBean.class, "oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg");
  
  public static final String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_jms_message_JMSMessageMainViewBean"; 
  
  private String _pageHeader;
  
  @Override
  public String getPageHeader()
  {
    try
    {
      _pageHeader = getLocalizedMessage("jms.message.page.header", new Object[]{getJMXHandle().getDisplayName()});
    }
    catch (Exception e)
    {
      // Any exception in the lookup, such as a null handle, leaves an empty header, so the page
      // still gets a string.
      _pageHeader = "";
    }
    
    return _pageHeader;
  }

  @Override
  public String getModelBeanName()
  {
    return "viewScope.oracle_sysman_as_wlsc_model_jms_message_JMSMessageMainModelBean";
  }

  @Override
  public String getMsgResourceClassName()
  {
    return "oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg";
  }
  
  public String getWLSCHoppingLinkText()
  {
    String result = "";
    
    try
    {
      result = ((JMSMessageMainModelBean)getModel()).getWLSCHoppingLinkText();
    }
    catch (Exception e)
    {
      LOG.fine("Error in getWLSCHoppingLinkText : " + e.getMessage());
    }
    
    return result;
  }

}
