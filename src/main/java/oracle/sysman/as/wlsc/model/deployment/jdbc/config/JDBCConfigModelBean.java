package oracle.sysman.as.wlsc.model.deployment.jdbc.config;

import oracle.sysman.as.wlsc.model.deployment.BaseAppConfigModelBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class JDBCConfigModelBean
  extends BaseAppConfigModelBean
{
    private static final Logger LOG = Logger.getLogger(JDBCConfigModelBean.class, "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");
    
    public static final String BEAN_NAME = "as_wlsc_jdbcConfigModelBean";
    public static final String MENU_CONTEXT = "JDBC";

  /**
   * Returns the menu context of this ModelBean in the breadcrumbs menu.
   *
   * @return the menu context String of this breadcrumbs ModelBean
   */
  @Override
  public String getMenuContext()
  {
    // Returns the literal rather than MENU_CONTEXT, so changing the constant alone would not
    // change the breadcrumb; keep both equal.
    return "JDBC";
  }
}
