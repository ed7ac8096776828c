/*
 * Backs the JMS producer runtime table page: a localized header built from the JMX handle's
 * display name, plus the names of the view-scoped model bean and message bundle.
 */
package oracle.sysman.as.wlsc.ui.view.jms.server;

import oracle.sysman.as.wlsc.ui.view.BaseTableViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class JMSProducerRuntimeTableViewBean extends BaseTableViewBean
{
  private static final Logger LOG = Logger.getLogger(JMSProducerRuntimeTableViewBean.class,
                                                    "oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg");
  
  final public static String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_jms_server_JMSProducerRuntimeTableViewBean";
  
  private String _pageHeader;
  
  public String getPageHeader()
  {
    // Rebuilt on every call; any exception leaves an empty header rather than breaking the page.
    try
    {
      _pageHeader = getLocalizedMessage("jmsproducerruntime.page.header",
                                        new Object[]{getJMXHandle().getDisplayName()});
    }
    catch (Exception e)
    {
      _pageHeader = "";
    }
    return _pageHeader;
  }

  public String getModelBeanName()
  {
    return "viewScope.oracle_sysman_as_wlsc_model_jms_server_JMSProducerRuntimeTableModelBean";
  }

  public String getMsgResourceClassName()
  {
    return "oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg";
  }
  
}
