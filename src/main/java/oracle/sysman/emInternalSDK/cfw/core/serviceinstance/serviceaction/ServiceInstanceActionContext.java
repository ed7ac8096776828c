package oracle.sysman.emInternalSDK.cfw.core.serviceinstance.serviceaction;

import java.util.List;

import oracle.sysman.emInternalSDK.cfw.core.action.CfwActionContext;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwServiceInstance;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestAction;
import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.ServiceTemplateConfiguration;

/**
 * The context of an action on service instances, run for each of them as one batch: the
 * request action it runs, the instances, the service template configuration it runs with, and
 * whether each instance's run is followed as a request.
 */
public interface ServiceInstanceActionContext extends CfwActionContext
{
  RequestAction getCurrentAction();

  List<CfwServiceInstance> getSvcInstances();

  ServiceTemplateConfiguration getSvcTemplateConfiguration();

  void setSvcTemplateConfiguration(ServiceTemplateConfiguration svcTemplateConfiguration);

  boolean isTrackByRequests();

  void setTrackByRequests(boolean trackByRequests);
}
