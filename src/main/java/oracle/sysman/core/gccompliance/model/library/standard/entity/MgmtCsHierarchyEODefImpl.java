/*
 * Defines an entity definition class that inherits all its behavior from EMEntityDefImpl and adds
 * only a no-argument constructor.
 */
package oracle.sysman.core.gccompliance.model.library.standard.entity;

import oracle.sysman.emSDK.core.adfext.bc.EMEntityDefImpl;

public class MgmtCsHierarchyEODefImpl extends EMEntityDefImpl
{
	/**
	 * Default constructor.
	 */
	public MgmtCsHierarchyEODefImpl() {
	}


}
