/*
 * Overrides the validation, task flow id and member filter methods of the abstract resource
 * provider handler. Each override passes its arguments straight to the inherited version and
 * returns its result unchanged, so behaviour matches the base class.
 */
package oracle.sysman.cfw.core.model.impl.resourceprovider.handler.xaas;

import java.util.List;

import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.CfwValidationException;
import oracle.sysman.emInternalSDK.cfw.core.common.OperationContext;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.handler.AbstractResourceProviderHandler;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.MembersFilterParam;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProvider;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProviderOperation;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;

/**
 * XaasResourceProviderHandler which extends AbstractResourceProviderHandler.
 * 
 */
public class XaasResourceProviderHandler extends AbstractResourceProviderHandler {

  @Override
  public void validate(OperationContext context, ResourceProvider resourceProvider) throws CfwValidationException {
    super.validate(context, resourceProvider);
  }
  
  @Override
  public void validate(ResourceProviderOperation operation) throws CfwValidationException {
    super.validate(operation);
  }

  /**
   * The deprecated no-argument form is kept next to the form that takes an operation type, and
   * both delegate to the superclass.
   */
  @Deprecated
  @Override
  public String getTaskFlowId() {
    return super.getTaskFlowId();
  }

  @Override
  public String getTaskFlowId(OperationContext.OPERATION_TYPE type) {
    return super.getTaskFlowId(type);
  }

  @Override
  public List<AbstractTargetFilter> getMemberFilters(MembersFilterParam membersFilterParam) throws CfwException {
    // Exceptions from the inherited filter lookup propagate unchanged.
    return super.getMemberFilters(membersFilterParam);
  }
}
