/*
 * Backs the server work manager monitoring page and tags its region context with the
 * SERVER-MONITOR menu context. getRegionContext takes the parent's context, sets that menu context
 * on it and returns the same object, so each call applies the tag again.
 */
package oracle.sysman.as.wlsc.model.env.server;

import oracle.sysman.as.wlsc.model.BaseModelBean;
import oracle.sysman.as.wlsc.model.context.WLSRegionContext;
import oracle.sysman.emSDK.util.logging.Logger;

public class ServerWrkMngrMntrModelBean extends BaseModelBean
{
  private final static Logger LOG = Logger.getLogger(ServerWrkMngrMntrModelBean.class,
                                                     "oracle.sysman.as.wlsc.model.rsc.cluster.ClusterMsg");

  public static final String  BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_env_server_ServerWrkMngrMntrModelBean";
  public static final String  MENU_CONTEXT = "SERVER-MONITOR";
  
  public WLSRegionContext getRegionContext()
  {
    WLSRegionContext context = super.getRegionContext();
    context.setMenuContext(ServerWrkMngrMntrModelBean.MENU_CONTEXT);
    return context;
  }  
}
