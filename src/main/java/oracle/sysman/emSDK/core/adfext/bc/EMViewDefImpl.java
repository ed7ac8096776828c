/*
 * Subclasses the ADF view definition so that every instance gets a fetch size of 10. Each of the
 * four constructors calls setEMDefaults right after its superclass constructor has run.
 */
package oracle.sysman.emSDK.core.adfext.bc;

import oracle.jbo.server.ViewDefImpl;

public class EMViewDefImpl extends ViewDefImpl
{
	public EMViewDefImpl(int nDefType, String name, String pkg)
	{
		super(nDefType, name, pkg);
		this.setEMDefaults();
	}

	public EMViewDefImpl(String name)
	{
		super(name);
		this.setEMDefaults();
	}

	public EMViewDefImpl(int nDefType, String name)
	{
		super(nDefType, name);
		this.setEMDefaults();
	}

	public EMViewDefImpl()
	{
		super();
		this.setEMDefaults();
	}

	//===============================================================
	// Private methods
	//===============================================================

	private void setEMDefaults()
	{
		this.setFetchSize((short) 10);
	}
}
