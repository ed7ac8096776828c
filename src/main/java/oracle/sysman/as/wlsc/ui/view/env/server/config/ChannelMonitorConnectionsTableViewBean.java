/*
 * Sets up the connections monitoring table for a server channel by naming its view-scoped table
 * model bean and its message bundle. isServerRunning reads the running state from the model on
 * every call. The setter stores a separate local value that only isServerRunning1 returns, so
 * these two getters report independent values.
 */
package oracle.sysman.as.wlsc.ui.view.env.server.config;

import oracle.sysman.as.wlsc.model.env.server.config.ChannelMonitorConnectionsTableModelBean;
import oracle.sysman.as.wlsc.ui.view.BaseTableViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class ChannelMonitorConnectionsTableViewBean extends BaseTableViewBean
{

  private static final Logger   LOG       = Logger.getLogger(ChannelMonitorConnectionsTableViewBean.class,
                                              "oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg");

  public static final String    BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_env_server_config_ChannelMonitorConnectionsTableViewBean";

    private boolean               _serverRunning;

  public ChannelMonitorConnectionsTableViewBean()
  {

  }

  @Override
  public String getModelBeanName()
  {
    return "viewScope.oracle_sysman_as_wlsc_model_env_server_config_ChannelMonitorConnectionsTableModelBean";
  }

  @Override
  public String getMsgResourceClassName()
  {
    return "oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg";
  }
  
  /**
   * @return the serverRunning
   */
  public boolean isServerRunning()
  {
    // Reads the model on every call and does not use the value stored by setServerRunning.
    ChannelMonitorConnectionsTableModelBean modelBean = (ChannelMonitorConnectionsTableModelBean) getModel();
    return modelBean.isServerRunning();
  }

  /**
   * @param serverRunning
   *          the serverRunning to set
   */
  public void setServerRunning(boolean serverRunning)
  {
    // The value is stored only in this field and is returned by isServerRunning1.
    this._serverRunning = serverRunning;
  }

  /**
   * @return the serverRunning
   */
  public boolean isServerRunning1()
  {
    return _serverRunning;
  }
}
