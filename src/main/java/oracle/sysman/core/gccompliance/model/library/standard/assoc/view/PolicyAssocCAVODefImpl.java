package oracle.sysman.core.gccompliance.model.library.standard.assoc.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewDefImpl;

/**
 * View Object Definition Class
 */
public class PolicyAssocCAVODefImpl extends EMViewDefImpl {

	/**
	 * This is the default constructor.
	 */
	
	public PolicyAssocCAVODefImpl() {
	}

    /**
     * Creates the definition with the given name.
     */
    
    public PolicyAssocCAVODefImpl(String name) {
		// The name is handed to EMViewDefImpl, which identifies this definition.
		super(name);
    }
  
}
