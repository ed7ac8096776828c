package oracle.sysman.core.gccompliance.model.library.standardGroup.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewDefImpl;

/**
 * Custom ViewDefImpl for CsgKeywordMapVO.
 *
 */
public class CsgKeywordMapVODefImpl extends EMViewDefImpl
{

	/**
	 * Constructor
	 * @param name
	 */
	public CsgKeywordMapVODefImpl(String name) {
		// Passes the definition name straight to EMViewDefImpl; this class adds no behaviour of
		// its own.
		super(name);
	}

	/**description:  This is the default constructor (do not remove)
	 */
	public CsgKeywordMapVODefImpl()
	{
	}
}
