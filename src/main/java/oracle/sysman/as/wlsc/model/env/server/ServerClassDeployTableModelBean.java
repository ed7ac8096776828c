/*
 * Table model for server class-deployment services whose collection is always empty. It marks its
 * region context with the `SERVER-SERVICES` menu context, so menus for this region are chosen by
 * that key.
 */
package oracle.sysman.as.wlsc.model.env.server;

import java.util.Collections;
import java.util.List;

import oracle.sysman.as.wlsc.model.BaseTableModelBean;
import oracle.sysman.as.wlsc.model.context.WLSRegionContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.emSDK.util.logging.Logger;

public class ServerClassDeployTableModelBean extends BaseTableModelBean {
  private static final Logger LOG =
    Logger.getLogger(ServerClassDeployTableModelBean.class,
                     "oracle.sysman.as.wlsc.model.rsc.cluster.ClusterMsg");
  public static final String BEAN_NAME =
    "viewScope.oracle_sysman_as_wlsc_model_env_server_ServerClassDeployTableModelBean";
  /**
   * Menu-context key written into the region context on every `getRegionContext` call.
   */
  public static final String MENU_CONTEXT = "SERVER-SERVICES";

  public ServerClassDeployTableModelBean() {
    super();
  } // ServerClassDeployTableModelBean

  @Override
  public List<ConsoleValueObject> getCollection() throws Exception {


    // `Collections.emptyList()` is immutable, so a caller that tries to add rows to this list gets
    // an `UnsupportedOperationException`.
    return Collections.emptyList();
  } // getCollection
 
  /**
   * Returns the region context with the SERVER-SERVICES menu context
   * 
   * @return WLSRegionContext object.
   */
  @Override
  public WLSRegionContext getRegionContext() {
    // The context object from the base class is changed in place and returned, so the menu context
    // is set again on each call.
    WLSRegionContext context = super.getRegionContext();
    context.setMenuContext(MENU_CONTEXT);
    return context;
  } // getRegionContext
} // class ServerClassDeployTableModelBean
