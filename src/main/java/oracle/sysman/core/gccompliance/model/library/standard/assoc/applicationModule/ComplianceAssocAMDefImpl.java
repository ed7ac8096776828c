/*
 * Declares an empty subclass of EMApplicationModuleDefImpl that inherits all of its behavior
 * unchanged.
 */
package oracle.sysman.core.gccompliance.model.library.standard.assoc.applicationModule;

import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleDefImpl;

public class ComplianceAssocAMDefImpl extends EMApplicationModuleDefImpl {

}
