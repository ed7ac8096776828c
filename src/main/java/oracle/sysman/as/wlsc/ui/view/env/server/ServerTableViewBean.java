/*
 * Sets up the monitoring table of servers for a domain. It names the view-scoped table model bean
 * and its scope key, supplies the server message bundle, and builds a localized page header.
 * getRegionCtx marks the inherited region context with the monitor menu context before returning
 * it.
 */
package oracle.sysman.as.wlsc.ui.view.env.server;

import oracle.sysman.as.wlsc.model.context.WLSRegionContext;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.ui.view.BaseTableViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * UI View Bean for WebLogic Domain>Server section
 * 
 */
public class ServerTableViewBean extends BaseTableViewBean
{
  private static final Logger LOG             = Logger.getLogger(ServerTableViewBean.class,
                                                  "oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg");
  public static final String  BEAN_NAME       = "oracle_sysman_as_wlsc_ui_view_env_server_ServerTableViewBean";
  public static final String  MENU_CONTEXT    = "MONITOR";

  public ServerTableViewBean()
  {
  }

  public WLSRegionContext getRegionCtx()
  {
    // The context is marked with "MONITOR" on every call, just before it is returned.
    WLSRegionContext ctx = super.getRegionContext();
    ctx.setMenuContext(MENU_CONTEXT);
    return ctx;
  }
  
  @Override
  public String getPageHeader()
  {
    // The help ids are registered on every header request, before the message lookup, so they are
    // set even when that lookup fails.
    setDefaultPageReferenceHelpId("Corecoredomaindomainmonitorserverstitle",
        "Corecoreserverclusterservertabletitle", null);
    String pageHeader = "";
    try
    {
      // A failed lookup is swallowed and leaves the header as the empty string, so the page still
      // renders.
      pageHeader = MessageUtils.getLocalizedMessage(
          "oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg", "servers.monitoring.title");
    }
    catch (Exception e)
    {
      // fall back to an empty header
      pageHeader = "";
    }
    return pageHeader;
  }

  public String getTableModelScopeParameter()
  {
    return "view_key_ServerTableModelBean_table_model";
  }

  /*
   * (non-Javadoc)
   * @see oracle.sysman.as.wlsc.ui.view.BaseViewBean#getModelBeanName()
   */
  @Override
  public String getModelBeanName()
  {
    return "viewScope.oracle_sysman_as_wlsc_model_env_server_ServerTableModelBean";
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

}
