package oracle.sysman.emSDK.core.targetUI;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;

/**
 * @deprecated use the same class from oracle.sysman.eml.mntr.target.targetSearch.
 */
@Deprecated
@DeprecatedSince("12.1.0.1.0")
public class TgtSrchBean extends oracle.sysman.eml.mntr.target.targetSearch.TgtSrchBean 
{
	//----------------------------------------------------------------------------------
	// constructors
	
	/**
	 * disallow the instantiation of this class without the argument.
	 */
	private TgtSrchBean()
	{
		// Private so that a bean is only created through the constructor that takes a search type.
		super ();
	}

	/**
	 * creates the bean for the given search type.
	 */
	public  TgtSrchBean(String srchType)
	{
		super (srchType);
	}

}
