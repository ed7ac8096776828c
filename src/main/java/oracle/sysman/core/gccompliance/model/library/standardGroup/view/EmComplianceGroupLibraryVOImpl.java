package oracle.sysman.core.gccompliance.model.library.standardGroup.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object for the compliance group library, exposing the keyword bind variable through typed
 * accessors.
 */
public class EmComplianceGroupLibraryVOImpl extends EMViewObjectImpl
{
	/**
	 * This is the default constructor.
	 */
	public EmComplianceGroupLibraryVOImpl()
	{
	}

	/**
	 * Gets the value of the variable by name keyword.
	 * @return variable value for keyword
	 */
	public String getkeyword()
	{
		// Reads the bind variable named keyword. That name must match the variable declared for
		// this view.
		return (String)ensureVariableManager().getVariableValue("keyword");
	}

	/**
	 * Sets <code>value</code> as the variable value for keyword.
	 * @param value value to bind as keyword
	 */
	public void setkeyword(String value)
	{
		// Setting the value does not re-run the query by itself.
		ensureVariableManager().setVariableValue("keyword", value);
	}
}
