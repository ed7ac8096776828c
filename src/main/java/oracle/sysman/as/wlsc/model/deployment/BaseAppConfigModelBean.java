/*
 * Abstract model bean for application configuration pages that resolves the JMX handle, using the
 * one the base class supplies or, when that is null, an application deployment handle built from
 * the target name and type. It writes that handle's string form and the subclass's menu context
 * into the region context. It also holds the selected tab and logs, rather than rethrows, failures
 * during data initialization.
 */
package oracle.sysman.as.wlsc.model.deployment;

import oracle.sysman.as.wlsc.model.BaseModelBean;
import oracle.sysman.as.wlsc.model.context.WLSRegionContext;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.utils.HandleUtils;
import oracle.sysman.emSDK.util.logging.Logger;

public abstract class BaseAppConfigModelBean extends BaseModelBean
{
  private static final Logger    LOG    =
                                            Logger.getLogger(BaseAppConfigModelBean.class, "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");
  private String                 _selectedTab;

  public abstract String getMenuContext();

  public Handle getJMXHandle()
  {
    Handle jmxh = super.getJMXHandle();
    if (jmxh == null)
    {
      jmxh = HandleUtils.getAppDeploymentHandle(getTargetName(), getTargetType());
    }
    return jmxh;
  }

  public String getHandle()
  {
    // Throws NullPointerException if getJMXHandle returns null.
    return getJMXHandle().toString();
  }

  public WLSRegionContext getRegionContext()
  {
    WLSRegionContext context = super.getRegionContext();
    context.setMenuContext(getMenuContext());
    context.setHandle(getHandle());
    return context;
  }

  /**
   * Exceptions from the base initialization are logged at SEVERE and swallowed, so callers of
   * initializeData never see them.
   */
  public void initializeData()
  {
    try
    {
      super.initializeData();
    }
    catch (Exception e)
    {
      LOG.severe(e.getMessage(), e);
    }
  }

  public String getSelectedTab()
  {
    return _selectedTab;
  }

  public void setSelectedTab(String selectedTab)
  {
    _selectedTab = selectedTab;
  }

}
