/*
 * Defines a view definition that adds nothing to EMViewDefImpl but its two constructors.
 */
package oracle.sysman.core.gccompliance.model.library.standardGroup.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewDefImpl;

public class EmCsgComplianceStandardReferenceVODefImpl extends EMViewDefImpl 
{
	/**
	 * Hands the given name straight to the base constructor.
	 */
	public EmCsgComplianceStandardReferenceVODefImpl(String name) {
		super(name);
	}

	/**
	 * This is the default constructor.
	 */
	public EmCsgComplianceStandardReferenceVODefImpl() {
	}
}
