/*
 * Subclasses the ADF entity definition, and each of its four constructors forwards its arguments
 * unchanged to the matching superclass constructor and sets nothing else.
 */
package oracle.sysman.emSDK.core.adfext.bc;

import oracle.jbo.server.EntityDefImpl;

public class EMEntityDefImpl extends EntityDefImpl
{
	public EMEntityDefImpl(int nDefType, String name, String pkg)
	{
		super(nDefType, name, pkg);
	}

	public EMEntityDefImpl(String name)
	{
		super(name);
	}

	public EMEntityDefImpl(int nDefType, String name)
	{
		super(nDefType, name);
	}

	public EMEntityDefImpl()
	{
		super();
	}
}
