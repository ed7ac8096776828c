/*
 * Request handler for hybrid provisioning whose only real behavior is naming its task flow. Both
 * validation hooks always return false, it gives no task flow config id and an empty descriptor
 * list, and it ignores user preferences.
 */
package oracle.sysman.cfw.core.model.impl.cloud.handler;

import java.util.Collections;
import java.util.List;

import oracle.sysman.emInternalSDK.cfw.core.request.RequestAction;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestContext;
import oracle.sysman.emInternalSDK.cfw.core.request.handler.AbstractRequestHandler;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueDescriptor;

public class XaasCloudRequestHandler extends AbstractRequestHandler
{
  public boolean validateRequestSettings(RequestContext requestContext)
  {
    return false;
  }

  public String getTaskFlowConfigId(RequestAction requestAction)
  {
    return null;
  }

  public List<ValueDescriptor> getValueDescriptors(RequestAction requestAction)
  {
    return Collections.emptyList();
  }

  public String getTaskFlowId()
  {
    // The value combines a task flow document path with "#" and the flow id inside that document.
    return "/WEB-INF/cfw/admin/hybridcloud/cfw-hybrid-provision-task-flow.xml#cfw-hybrid-provision-task-flow";
  }

  public boolean validateServiceConfiguration(RequestContext requestContext)
  {
    return false;
  }

  public void applyUserPreferences(RequestContext requestContext)
  {
  }
}
