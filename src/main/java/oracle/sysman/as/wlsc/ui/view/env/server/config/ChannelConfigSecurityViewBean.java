/*
 * Supports the security settings page for a server network channel by reading the channel config
 * from the view-scoped model. It also tells the page whether to render certain fields, based on
 * the channel's server keystores setting. Lookup failures are logged as severe and give null.
 */
package oracle.sysman.as.wlsc.ui.view.env.server.config;

import oracle.sysman.as.wlsc.model.cvo.env.server.config.ServerChannelConfigBean;
import oracle.sysman.as.wlsc.model.env.server.config.ChannelConfigSecurityModelBean;
import oracle.sysman.as.wlsc.ui.view.BaseViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class ChannelConfigSecurityViewBean extends BaseViewBean 
{

  private static final Logger LOG = Logger.getLogger(ChannelConfigSecurityViewBean.class,
                                                      "oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg");

  public static final String  BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_env_server_config_ChannelConfigSecurityViewBean";
    
  public static final String PROPERTY_FILE_NAME_GLOBAL      = "oracle.sysman.as.wlsc.model.rsc.global";

  public static final String PROPERTY_FILE_NAME_WLSCOMMON   = "oracle.sysman.as.wlsc.model.rsc.WLSCommon";

  public static final String PROPERTY_FILE_NAME_CORE        = "oracle.sysman.as.wlsc.model.rsc.core";
  
  public static final String PROPERTY_FILE_NAME_SERVER      = "oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg";
  
  public ChannelConfigSecurityViewBean()
  {
    
  }

  public ServerChannelConfigBean getServerChannelConfigBean()
  {

    try
    {
      // The model is found through getModel, using the view-scoped name from getModelBeanName.
      ChannelConfigSecurityModelBean model = (ChannelConfigSecurityModelBean) getModel();
      if (model == null)
      {
        return null;
      }

      ServerChannelConfigBean serverChannelConfigBean = model.getServerChannelConfigBean();
      return serverChannelConfigBean;
     }
    catch (Exception e)
    {
      LOG.severe("Error in ChannelConfigSecurityViewBean in method getServerChannelConfigBean():", e);
      return null;
    }
  }
  
  
  /*(non-Javadoc)
   * @see oracle.sysman.as.wlsc.ui.view.BaseViewBean#getModelBeanName()
   */
  @Override
  public String getModelBeanName()
  {
      return "viewScope.oracle_sysman_as_wlsc_model_env_server_config_ChannelConfigSecurityModelBean";
  }
  
  /**
   * Fetches the config bean fresh on every call. It returns true only when the keystores value
   * equals "DemoIdentityAndDemoTrust" ignoring case: "demoidentityanddemotrust" gives true, and
   * any other value gives false.
   */
  public boolean getFieldRender()
  {
    ServerChannelConfigBean serverChannelConfigBean = this.getServerChannelConfigBean();
    
    boolean enableCustKSConfig = false;
    
    if(serverChannelConfigBean.getServerKeyStores().equalsIgnoreCase("DemoIdentityAndDemoTrust"))
    {
      enableCustKSConfig = true;
    }
    return enableCustKSConfig;
  }
     
}
