/*
 * Extends EMViewDefImpl with two constructors: one passes a name to the superclass, the other
 * takes none.
 */
package oracle.sysman.core.gccompliance.model.library.rule.patchRule.patchMetadata.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewDefImpl;

public class MgmtPlatformVODefImpl extends EMViewDefImpl {
    public MgmtPlatformVODefImpl(String name) {
        super(name);
    }
    
    public MgmtPlatformVODefImpl() {
    }
}
