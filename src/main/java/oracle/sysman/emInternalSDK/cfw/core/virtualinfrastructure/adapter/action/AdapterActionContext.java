/*
 * An action context type that adds no members to CfwActionContext.
 */
package oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.action;

import oracle.sysman.emInternalSDK.cfw.core.action.CfwActionContext;

public interface AdapterActionContext extends CfwActionContext
{
}
