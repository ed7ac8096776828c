package oracle.sysman.as.wlsc.model.deployment.jdbc.config;

import oracle.sysman.as.wlsc.model.deployment.BaseAppConfigModelBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class JDBCModConfigModelBean
  extends BaseAppConfigModelBean
{
    private static final Logger LOG = Logger.getLogger(JDBCModConfigModelBean.class, "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");
    
    public static final String BEAN_NAME = "as_wlsc_jdbcModConfigModelBean";
    public static final String MENU_CONTEXT = "JDBC";

  /**
   * Returns the menu context of this ModelBean in the breadcrumbs menu.
   *
   * @return the menu context String of this breadcrumbs ModelBean
   */
  @Override
  public String getMenuContext()
  {
    // Same literal as MENU_CONTEXT and as JDBCConfigModelBean, so both beans show the same
    // breadcrumb context; change the constant and this return together.
    return "JDBC";
  }
}
