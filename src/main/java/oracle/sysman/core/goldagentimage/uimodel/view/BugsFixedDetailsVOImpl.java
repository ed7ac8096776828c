package oracle.sysman.core.goldagentimage.uimodel.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * Constructor class for: BugsFixedDetailsVOImpl
 */
public class BugsFixedDetailsVOImpl extends EMViewObjectImpl 
{
	/**
	* This is the default constructor (do not remove).
	*/
	public BugsFixedDetailsVOImpl() 
	{
	}
}
