/*
 * Sets up the server template table page. It names the view-scoped table model bean and its scope
 * key, supplies the server message bundle, and reads the hopping link text from the model. A
 * failure while reading that text is logged only at fine level and gives an empty string.
 */
package oracle.sysman.as.wlsc.ui.view.env.server;

import oracle.sysman.as.wlsc.model.env.server.ServerTemplateTableModelBean;
import oracle.sysman.as.wlsc.ui.view.BaseTableViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * UI View Bean page for Server Template .
 * 
 */
public class ServerTemplateTableViewBean extends BaseTableViewBean
{
  private static final Logger LOG       = Logger.getLogger(ServerTemplateTableViewBean.class,
                                            "oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg");
  public static final String  BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_env_server_ServerTemplateTableViewBean";

  /**
   * Construct
   */
  public ServerTemplateTableViewBean()
  {
  
  }

  /*
   * (non-Javadoc)
   * @see oracle.sysman.as.wlsc.ui.view.BaseViewBean#getModelBeanName()
   */
  @Override
  public String getModelBeanName()
  {
    return "viewScope.oracle_sysman_as_wlsc_model_env_server_ServerTemplateTableModelBean";
  }

  public String getTableModelScopeParameter()
  {
    // The scope key under which the table model is held. It follows the same naming pattern as the
    // other table views in this package.
    return "view_key_ServerTemplateTableModelBean_table_model";
  }

  /*
   * (non-Javadoc)
   * @see oracle.sysman.as.wlsc.ui.view.BaseViewBean#getMsgResourceClassName()
   */
  @Override
  public String getMsgResourceClassName()
  {
    return "oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg";
  }

  public String getWLSCHoppingLinkText()
  {
    String wlscHoppingText = "";
    try
    {
      ServerTemplateTableModelBean model = (ServerTemplateTableModelBean) getModel();
      // If the model cannot be found or read, the cast or the call throws and the empty default is
      // kept.
      wlscHoppingText = model.getWLSCHoppingLinkText();
    }
    catch (Exception e)
    {
      LOG.fine("Error in getWLSCHoppingLinkText : " + e.getMessage());
    }
    return wlscHoppingText;
  }
}
