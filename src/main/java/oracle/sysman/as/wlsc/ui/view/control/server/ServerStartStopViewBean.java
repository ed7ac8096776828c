/*
 * Gives the server start/stop table page the names of its view-scoped model bean, its table-model
 * key and its message bundle, and tags the region context with the CONTROL menu context.
 */
package oracle.sysman.as.wlsc.ui.view.control.server;

import oracle.sysman.as.wlsc.model.context.WLSRegionContext;
import oracle.sysman.as.wlsc.ui.view.BaseTableViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * View bean for starting and stopping servers.
 */
public class ServerStartStopViewBean extends BaseTableViewBean
{
  private static final Logger LOG = Logger.getLogger(ServerStartStopViewBean.class, "oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg");
  public static final String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_control_server_ServerStartStopViewBean";
         
  public static final String MENU_CONTEXT = "CONTROL";

  public WLSRegionContext getRegionCtx()
  {
    // The menu context is set on whatever the base class returns, on every call, before it is
    // handed back to the page.
    WLSRegionContext ctx = super.getRegionContext();
    ctx.setMenuContext(MENU_CONTEXT);
    return ctx;
  }
  
  public String getTableModelScopeParameter()
  {
    return "view_key_ServerStartStopModelBean_table_model";
  }

  public String getModelBeanName()
  {
    return "viewScope.oracle_sysman_as_wlsc_model_control_server_ServerStartStopModelBean";
  }

  public String getMsgResourceClassName()
  {
    return "oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg";
  }
}
