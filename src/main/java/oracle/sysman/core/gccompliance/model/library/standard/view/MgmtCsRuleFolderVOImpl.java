/*
 * View object class that adds nothing to its parent beyond an empty default constructor.
 */
package oracle.sysman.core.gccompliance.model.library.standard.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class MgmtCsRuleFolderVOImpl extends EMViewObjectImpl {
    /**
     * This is the default constructor.
     */
    public MgmtCsRuleFolderVOImpl() {
    }
}
