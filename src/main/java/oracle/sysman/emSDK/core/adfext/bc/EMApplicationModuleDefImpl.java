/*
 * Subclasses the ADF application module definition, and each of its three constructors passes its
 * arguments unchanged to the matching superclass constructor.
 */
package oracle.sysman.emSDK.core.adfext.bc;

import oracle.jbo.server.ApplicationModuleDefImpl;

public class EMApplicationModuleDefImpl extends ApplicationModuleDefImpl
{
	public EMApplicationModuleDefImpl(String adfamxml)
	{
		super(adfamxml);
	}

	public EMApplicationModuleDefImpl(int nDefType, String adfamxml)
	{
		super(nDefType, adfamxml);
	}

	public EMApplicationModuleDefImpl()
	{
		super();
	}
}
