/*
 * Subclasses the ADF view object, and its constructors forward either a name and view definition
 * or no arguments to the superclass.
 */
package oracle.sysman.emSDK.core.adfext.bc;

import oracle.jbo.server.ViewDefImpl;
import oracle.jbo.server.ViewObjectImpl;

public class EMViewObjectImpl extends ViewObjectImpl
{
	public EMViewObjectImpl(String name, ViewDefImpl vdef)
	{
		super(name, vdef);
	}

	public EMViewObjectImpl()
	{
		super();
	}
}
