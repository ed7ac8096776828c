/*
 * Exposes a server's protocols channels table to the UI by naming its viewScope model bean and
 * message bundle, and by passing through the hopping link text read from
 * ServerProtocolsChannelsTableModelBean, with any failure reduced to an empty string.
 */
package oracle.sysman.as.wlsc.ui.view.env.server.config;

import oracle.sysman.as.wlsc.model.env.server.config.ServerProtocolsChannelsTableModelBean;
import oracle.sysman.as.wlsc.ui.view.BaseTableViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class ServerProtocolsChannelsTableViewBean extends BaseTableViewBean
{
  private final static Logger LOG = Logger.getLogger(ServerProtocolsChannelsTableViewBean.class, "oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg");

  @Override
  public String getModelBeanName()
  {
    return "viewScope.oracle_sysman_as_wlsc_model_env_server_config_ServerProtocolsChannelsTableModelBean";
  }

  @Override
  public String getMsgResourceClassName()
  {
    return "oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg";
  }

  /**
   * Casts getModel() to ServerProtocolsChannelsTableModelBean. A null model or a model of another
   * type throws; the exception is caught and logged as a warning, and the empty string preset in
   * result is returned.
   */
  public String getWLSCHoppingLinkText()
  {
    String result = "";
    try
    {
      result = ((ServerProtocolsChannelsTableModelBean)getModel()).getWLSCHoppingLinkText();
    }
    catch(Exception e)
    {
      LOG.warning("Error in ServerProtocolsChannelsTableViewBean in method getWLSCHoppingLinkText: ", e);
    }
    return result;
  }
  public final static String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_env_server_config_ServerProtocolsChannelsTableViewBean";
}
