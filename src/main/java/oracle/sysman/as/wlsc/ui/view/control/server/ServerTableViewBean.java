/*
 * Backs the server control table by naming its view-scoped model bean, table-model key and message
 * bundle, and by marking the region context with the CONTROL menu. The page header comes from the
 * bundle, and the help topic is taken from the model.
 */
package oracle.sysman.as.wlsc.ui.view.control.server;

import oracle.sysman.as.wlsc.model.context.WLSRegionContext;
import oracle.sysman.as.wlsc.model.control.server.ServerTableModelBean;
import oracle.sysman.as.wlsc.ui.view.BaseTableViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class ServerTableViewBean extends BaseTableViewBean
{
  private static final Logger LOG = Logger.getLogger(ServerTableViewBean.class, "oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg");
  public static final String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_control_server_ServerTableViewBean";
  
  public static final String MENU_CONTEXT = "CONTROL";
  private String _pageHeader = "";

  public ServerTableViewBean()
  {
    super();
  }  

  public String getPageHeader()
  {
    // Each read of the header also registers default help ids for the domain and cluster pages
    // before the localized title is looked up and kept in _pageHeader.
    setDefaultPageReferenceHelpId("Corecoredomainservercontroltitle",
    "Corecoreclusterservercontroltitle", "");
    _pageHeader = getLocalizedMessage("servers.control.title");    
    return _pageHeader;
  }
  
  public WLSRegionContext getRegionCtx()
  {
    WLSRegionContext ctx = super.getRegionContext();
    ctx.setMenuContext(MENU_CONTEXT);
    return ctx;
  }

  public String getTableModelScopeParameter()
  {
    return "view_key_ServerTableModelBean_table_model";
  }

  public String getModelBeanName()
  {
    return "viewScope.oracle_sysman_as_wlsc_model_control_server_ServerTableModelBean";
  }

  public String getMsgResourceClassName()
  {
    return "oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg";
  }

  public String getHelpTopicId()
  {
    ServerTableModelBean model =
      (ServerTableModelBean) getModel();    

    // The help topic is decided by the model bean, not by this view bean.
    return model.getHelpTopicId();
  }

}
