/*
 * Supplies the region context for the JDBC monitoring statistics region. It sets the
 * "JDBC-MONITOR" menu context and the handle string from the inherited getHandle onto the context
 * from the base class.
 */
package oracle.sysman.as.wlsc.model.deployment.jdbc;

import oracle.sysman.as.wlsc.model.BaseModelBean;
import oracle.sysman.as.wlsc.model.context.WLSRegionContext;
import oracle.sysman.emSDK.util.logging.Logger;

public class JDBCModMntrStatsTblModelBean
  extends BaseModelBean
{
  private static final Logger LOG = Logger.getLogger(JDBCModMntrStatsTblModelBean.class, "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");
  public static final String BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_deployment_jdbc_JDBCModMntrStatsTblModelBean";
  public static final String MENU_CONTEXT = "JDBC-MONITOR";
  
  public JDBCModMntrStatsTblModelBean() {}
  
  public WLSRegionContext getRegionContext()
  {
    WLSRegionContext cxt = super.getRegionContext();
    cxt.setMenuContext("JDBC-MONITOR");
    cxt.setHandle(getHandle());
    return cxt;
  }
}
