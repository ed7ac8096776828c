package oracle.sysman.core.gccompliance.model.library.standard.assoc.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewDefImpl;

/**
 * Definition class for the RFDefaultAssocDetailVO view object.
 */
public class RFDefaultAssocDetailVODefImpl extends EMViewDefImpl {
	/**
	 * This is the default constructor (do not remove).
	 */
	public RFDefaultAssocDetailVODefImpl() {
	}

	/*
	 * Constructor
	 */
	public RFDefaultAssocDetailVODefImpl(String s) {
		// Passes the definition name through to the framework.
		super(s);
	}
}
