/*
 * Extends EMViewDefImpl without adding behavior, offering named and no-argument constructors.
 */
package oracle.sysman.core.gccompliance.model.central.standardGroup.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewDefImpl;

public class SGLineGraphTrendsVODefImpl extends EMViewDefImpl
{
	public SGLineGraphTrendsVODefImpl(String name)
	{
		// Hands the definition name to EMViewDefImpl unchanged.
		super(name);
	}

	public SGLineGraphTrendsVODefImpl()
	{
	}
}
