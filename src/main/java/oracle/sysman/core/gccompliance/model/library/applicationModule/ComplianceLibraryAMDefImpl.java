package oracle.sysman.core.gccompliance.model.library.applicationModule;

import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleDefImpl;

/**
 * Definition class for the compliance library application module; it adds nothing to its parent.
 */
public class ComplianceLibraryAMDefImpl extends EMApplicationModuleDefImpl 
{

    /**
     * This is the default constructor (do not remove).
     */
    public ComplianceLibraryAMDefImpl() {
    }

}
