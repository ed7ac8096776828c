/*
 * Sets up the overview monitoring table for server channels. It names the view-scoped table model
 * bean and its message bundle, and reports whether the server is running by asking that model on
 * every call.
 */
package oracle.sysman.as.wlsc.ui.view.env.server.config;

import oracle.sysman.as.wlsc.model.env.server.config.ChannelMonitorOverviewTableModelBean;
import oracle.sysman.as.wlsc.ui.view.BaseTableViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class ChannelMonitorOverviewTableViewBean extends BaseTableViewBean
{


  private static final Logger      LOG                          = Logger.getLogger(
                                                                    ChannelMonitorOverviewTableViewBean.class,
                                                                    "oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg");

  public static final String       BEAN_NAME                    = "oracle_sysman_as_wlsc_ui_view_env_server_config_ChannelMonitorOverviewTableViewBean";

  
  private boolean              _serverRunning;

  public ChannelMonitorOverviewTableViewBean()
  {

  }

  @Override
  public String getModelBeanName()
  {
    return "viewScope.oracle_sysman_as_wlsc_model_env_server_config_ChannelMonitorOverviewTableModelBean";
  }

  @Override
  public String getMsgResourceClassName()
  {
    return "oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg";
  }
  
  /**
   * @param serverRunning the serverRunning to set
   */
  public void setServerRunning(boolean serverRunning)
  {
    this._serverRunning = serverRunning;
  }

  /**
   * @return the serverRunning
   */
  public boolean isServerRunning()
  {
    // The running state comes from the model each time, not from the stored _serverRunning field.
    ChannelMonitorOverviewTableModelBean _modelBean = (ChannelMonitorOverviewTableModelBean)getModel();
    return _modelBean.isServerRunning();
  }
  
}
