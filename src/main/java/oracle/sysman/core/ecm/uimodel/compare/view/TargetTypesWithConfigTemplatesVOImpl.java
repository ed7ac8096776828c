/*
 * Exposes the view object's "targetType" bind variable as a String getter and setter through its
 * variable manager.
 */
package oracle.sysman.core.ecm.uimodel.compare.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class TargetTypesWithConfigTemplatesVOImpl extends EMViewObjectImpl
{

	public String gettargetType()
	{
		return (String)ensureVariableManager().getVariableValue("targetType");
	}

	public void settargetType(String value)
	{
		ensureVariableManager().setVariableValue("targetType", value);
	}
}
