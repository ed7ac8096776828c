/*
 * Backs the JMS consumer runtime table page: it builds a localized header from the JMX handle's
 * display name, names the view-scoped model bean and message bundle, and exposes client ID policy
 * choices.
 */
package oracle.sysman.as.wlsc.ui.view.jms.server;

import java.util.List;

import oracle.sysman.as.wlsc.ui.view.BaseTableViewBean;
import oracle.sysman.as.wlsc.ui.view.jms.server.utils.JMSServerTableUtils;
import oracle.sysman.emSDK.util.logging.Logger;

public class JMSConsumerRuntimeTableViewBean extends BaseTableViewBean
{
  private static final Logger LOG = Logger.getLogger(JMSConsumerRuntimeTableViewBean.class,
                                                    "oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg");
  
  final public static String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_jms_server_JMSConsumerRuntimeTableViewBean";
  
  private String _pageHeader;
  
  public String getPageHeader()
  {
    // The header is rebuilt on every call and kept in the field; any exception during the lookup
    // or formatting yields an empty header instead of failing page rendering.
    try
    {
      _pageHeader = getLocalizedMessage("jmsconsumerruntime.page.header",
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
    return "viewScope.oracle_sysman_as_wlsc_model_jms_server_JMSConsumerRuntimeTableModelBean";
  }

  public String getMsgResourceClassName()
  {
    return "oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg";
  }
  
  public List getClientIDPolicyTypes()
  {
    return JMSServerTableUtils.getClientIDPolicyTypes();
  }
  
}
