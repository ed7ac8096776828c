/*
 * Abstract model bean for application pages that ignores any handle the base class offers and
 * always builds an application deployment handle from the target name and type. It puts that
 * handle's string form and the subclass's menu context into the region context.
 */
package oracle.sysman.as.wlsc.model.deployment;

import oracle.sysman.as.wlsc.model.BaseModelBean;
import oracle.sysman.as.wlsc.model.context.WLSRegionContext;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.utils.HandleUtils;
import oracle.sysman.emSDK.util.logging.Logger;

public abstract class BaseAppModelBean extends BaseModelBean
{
  private static final Logger LOG = Logger.getLogger(BaseAppModelBean.class, "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");

  public abstract String getMenuContext();

  @Override
  public Handle getJMXHandle()
  {
    return HandleUtils.getAppDeploymentHandle(getTargetName(), getTargetType());
  }

  @Override
  public String getHandle()
  {
    return getJMXHandle().toString();
  }

  @Override
  public WLSRegionContext getRegionContext()
  {
    WLSRegionContext context = super.getRegionContext();
    context.setMenuContext(getMenuContext());
    context.setHandle(getHandle());
    return context;
  }

}
