/*
 * Binds adapter actions to the shared action context, with all behaviour coming from
 * CfwAbstractActionContext.
 */
package oracle.sysman.cfw.core.model.impl.virtualinfrastructure.adapter.action;

import oracle.sysman.cfw.core.model.impl.action.CfwAbstractActionContext;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwAction;
import oracle.sysman.emInternalSDK.cfw.core.action.OperationDetails;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.action.AdapterActionContext;

public class AdapterActionContextImpl extends CfwAbstractActionContext implements AdapterActionContext {

  /**
   * Package-private, so only classes in this package can create a context; both arguments pass to
   * the base class unchanged.
   */
  AdapterActionContextImpl(OperationDetails opDtls, CfwAction action) {
    super(opDtls, action);
  }
}
