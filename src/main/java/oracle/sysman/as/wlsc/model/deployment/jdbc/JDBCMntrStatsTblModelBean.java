/*
 * Supplies the region context for the JDBC monitoring page. The handle is an application
 * deployment handle built from the bean's target name and type. getRegionContext stamps the
 * handle's string form and the "JDBC-MONITOR" menu context onto the context from the base class.
 */
package oracle.sysman.as.wlsc.model.deployment.jdbc;

import oracle.sysman.as.wlsc.model.BaseModelBean;
import oracle.sysman.as.wlsc.model.context.WLSRegionContext;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.utils.HandleUtils;
import oracle.sysman.emSDK.util.logging.Logger;

public class JDBCMntrStatsTblModelBean
  extends BaseModelBean
{
  private static final Logger LOG = Logger.getLogger(JDBCMntrStatsTblModelBean.class, "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");
  public static final String BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_deployment_jdbc_JDBCMntrStatsTblModelBean";
  public static final String MENU_CONTEXT = "JDBC-MONITOR";
  
  public JDBCMntrStatsTblModelBean() {}
  
  public Handle getJMXHandle()
  {
    // Built fresh on each call from the current target name and type.
    return HandleUtils.getAppDeploymentHandle(getTargetName(), getTargetType());
  }
  
  public String getHandle()
  {
    return getJMXHandle().toString();
  }
  





  public WLSRegionContext getRegionContext()
  {
    WLSRegionContext cxt = super.getRegionContext();
    cxt.setMenuContext("JDBC-MONITOR");
    cxt.setHandle(getHandle());
    return cxt;
  }
}
