/*
 * Defines a view definition that adds nothing to EMViewDefImpl but two constructors.
 */
package oracle.sysman.core.gccompliance.model.library.standardGroup.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewDefImpl;

public class EmComplianceGroupLibraryVODefImpl extends EMViewDefImpl 
{
	/**
	 * Passes the definition name unchanged to the base class.
	 */
	public EmComplianceGroupLibraryVODefImpl(String name) {
		super(name);
	}

	/**
	 * This is the default constructor.
	 */
	public EmComplianceGroupLibraryVODefImpl() {
	}
}
