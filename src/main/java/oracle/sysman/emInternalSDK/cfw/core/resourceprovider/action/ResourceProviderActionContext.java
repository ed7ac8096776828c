package oracle.sysman.emInternalSDK.cfw.core.resourceprovider.action;

import oracle.sysman.emInternalSDK.cfw.core.action.CfwActionContext;

/**
 * The context of an action on a resource provider, with the context of the action it is part of
 * and the owner of the resources it makes.
 */
public interface ResourceProviderActionContext extends CfwActionContext
{
  CfwActionContext getParentContext();

  void setParentActionContext(CfwActionContext context);

  void setResourceOwner(String owner);

  String getResourceOwner();
}
