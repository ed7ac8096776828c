package oracle.sysman.core.gccompliance.model.library.standard.assoc.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewDefImpl;

/**
 * Definition class for the RFAssocDetailVO view object.
 */
public class RFAssocDetailVODefImpl extends EMViewDefImpl {
	/**
	 * This is the default constructor (do not remove).
	 */
	public RFAssocDetailVODefImpl() {
	}

	/*
	 * Constructor
	 */
	public RFAssocDetailVODefImpl(String s) {
		// Passes the definition name through to the framework.
		super(s);
	}
}
